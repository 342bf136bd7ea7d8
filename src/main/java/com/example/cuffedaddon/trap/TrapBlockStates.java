/*
 * Keeps one armed flag, so every trap block that declares it uses the same property instance.
 */
package com.example.cuffedaddon.trap;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Block-state properties shared by the trap blocks. */
public final class TrapBlockStates {
    public static final BooleanProperty ARMED = BooleanProperty.m_61465_("armed");

    private TrapBlockStates() {
    }
}
