/*
 * NecklaceUtil.get returns this view; its implementation reads and writes the player's persistent
 * data on every call.
 */
package com.example.cuffedaddon.necklace;

import net.minecraft.world.item.ItemStack;

/** The necklace slot of a player. */
public interface INecklaced {
    boolean isWearing();

    /** Takes the worn necklace off and returns it; empty when none is worn. */
    ItemStack takeWorn();
}
