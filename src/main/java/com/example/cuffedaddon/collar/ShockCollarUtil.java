/*
 * Stores a worn collar as an item tag under TAG in the player's persistent data. takeCollarAsItem
 * rebuilds the stack from that entry and then deletes it, so each collar comes back once.
 */
package com.example.cuffedaddon.collar;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** A worn shock collar lives in the player's persistent data as the item it came from. */
public final class ShockCollarUtil {
    public static final String TAG = "cuffedaddon:shock_collar";

    private ShockCollarUtil() {
    }

    public static boolean isCollared(ServerPlayer player) {
        return player.getPersistentData().m_128425_(TAG, 10);
    }

    /** Takes the collar off; the item it was, or empty when none is worn. */
    public static ItemStack takeCollarAsItem(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Checked first, so a player without a collar gets an empty stack and the data is left
        // untouched.
        if (!isCollared(player)) return ItemStack.f_41583_;
        // The stack is rebuilt before the entry is removed; in the other order there would be
        // nothing left to read.
        ItemStack collar = ItemStack.m_41712_(data.m_128469_(TAG));
        data.m_128473_(TAG);
        return collar;
    }
}
