/*
 * Holds only this restraint's id; the namespace literal repeats CuffedAddon.MOD_ID and must change
 * with it.
 */
package com.example.cuffedaddon.restraints;

import net.minecraft.resources.ResourceLocation;

/** Head restraint id of the straitjacket's hood; it blocks vision. */
public final class StraitjacketHeadRestraint {
    public static final ResourceLocation ID = new ResourceLocation("cuffedaddon", "straitjacket_head");

    private StraitjacketHeadRestraint() {
    }
}
