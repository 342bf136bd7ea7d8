/*
 * Holds only this restraint's id; keep its hand-written namespace in step with CuffedAddon.MOD_ID,
 * since nothing ties the two together.
 */
package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** Head restraint id of the sleep mask taped on with duct tape; it blocks vision. */
public final class SleepMaskDuctTapeRestraint {
    public static final ResourceLocation ID = new ResourceLocation("cuffedaddon", "sleep_mask_duct_tape");

    private SleepMaskDuctTapeRestraint() {
    }
}
