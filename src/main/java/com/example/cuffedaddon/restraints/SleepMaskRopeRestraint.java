/*
 * Holds only this restraint's id; its namespace is a literal that must stay equal to
 * CuffedAddon.MOD_ID.
 */
package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** Head restraint id of the sleep mask tied on with rope; it blocks vision. */
public final class SleepMaskRopeRestraint {
    public static final ResourceLocation ID = new ResourceLocation("cuffedaddon", "sleep_mask_rope");

    private SleepMaskRopeRestraint() {
    }
}
