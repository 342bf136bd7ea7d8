/*
 * Holds only this restraint's id; the namespace is spelled out rather than taken from
 * CuffedAddon.MOD_ID, so both must change together.
 */
package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** Head restraint id of the bundle taped on with duct tape; it blocks vision. */
public final class BundleDuctTapeRestraint {
    public static final ResourceLocation ID = new ResourceLocation("cuffedaddon", "bundle_duct_tape");

    private BundleDuctTapeRestraint() {
    }
}
