/*
 * Holds only this restraint's id, with a namespace written out to match CuffedAddon.MOD_ID.
 */
package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** Head restraint id of the sleep mask; it blocks vision. */
public final class SleepMaskRestraint {
    public static final ResourceLocation ID = new ResourceLocation("cuffedaddon", "sleep_mask");

    private SleepMaskRestraint() {
    }
}
