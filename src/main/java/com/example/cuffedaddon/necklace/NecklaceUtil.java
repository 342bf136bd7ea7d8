/*
 * Keeps the necklace as a compound under TAG, and get wraps that data in an INecklaced view
 * without caching, so the view always sees the live data. A missing key means the player never had
 * a necklace put on. An emptied compound means the slot exists but is bare.
 */
package com.example.cuffedaddon.necklace;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** A worn necklace lives in the player's persistent data as the item it came from. */
public final class NecklaceUtil {
    public static final String TAG = "cuffedaddon:necklace";

    private NecklaceUtil() {
    }

    /** The player's necklace slot; null for a player who never had a necklace put on. */
    @Nullable
    public static INecklaced get(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Only the key's presence matters here; a slot that takeWorn emptied still returns a view.
        if (!data.m_128441_(TAG)) return null;
        return new INecklaced() {
            @Override
            public boolean isWearing() {
                // The stored compound is parsed afresh on every call, so an emptied slot reads as
                // not wearing.
                return !ItemStack.m_41712_(data.m_128469_(TAG)).m_41619_();
            }

            @Override
            public ItemStack takeWorn() {
                ItemStack worn = ItemStack.m_41712_(data.m_128469_(TAG));
                // The slot stays, empty, so get keeps answering for this player.
                data.m_128365_(TAG, new CompoundTag());
                return worn;
            }
        };
    }

    public static boolean isWearing(ServerPlayer player) {
        INecklaced necklace = get(player);
        // A null slot counts as not wearing, so callers need no null check of their own.
        return necklace != null && necklace.isWearing();
    }

    /** The necklace is drawn with the player's equipment: mark the inventory changed so it is sent again. */
    public static void sync(ServerPlayer player) {
        player.m_150109_().m_6596_();
    }
}
