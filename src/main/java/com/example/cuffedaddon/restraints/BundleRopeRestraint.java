/*
 * Holds only this restraint's id, whose namespace is written out by hand and must match
 * CuffedAddon.MOD_ID.
 */
package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** Head restraint id of the bundle tied on with rope; it blocks vision. */
public final class BundleRopeRestraint {
    public static final ResourceLocation ID = new ResourceLocation("cuffedaddon", "bundle_rope");

    private BundleRopeRestraint() {
    }
}
