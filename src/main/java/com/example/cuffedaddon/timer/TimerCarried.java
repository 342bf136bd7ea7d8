/*
 * Builds a flat list of settable slot references covering everything a server player carries. It
 * lists the main inventory first, then each Curios stacks handler when that mod is loaded, then,
 * depth-first, the slots of item handlers found inside those items, two levels deep. Each Ref
 * reads and writes through either the vanilla inventory or an item handler, and falls back to
 * extract and insert for handlers that cannot set slots directly.
 */
package com.example.cuffedaddon.timer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

/**
 * Enumerates every item the player is carrying (main inventory, curios, and up to two
 * levels of nested item handlers such as backpacks) as settable slot references.
 */
public final class TimerCarried {

    private TimerCarried() {}

    /**
     * Nesting depth: 1 is a container in a top-level slot, and 2 is a container inside it;
     * anything deeper is not listed.
     */
    private static final int MAX_DEPTH = 2;

    /**
     * Exactly one of inventory or handler is set; get and set check inventory first.
     */
    public static final class Ref {
        @Nullable private final Inventory inventory;
        @Nullable private final IItemHandler handler;
        private final int slot;

        private Ref(@Nullable Inventory inventory, @Nullable IItemHandler handler, int slot) {
            this.inventory = inventory;
            this.handler = handler;
            this.slot = slot;
        }

        public ItemStack get() {
            return inventory != null ? inventory.m_8020_(slot) : handler.getStackInSlot(slot);
        }

        public void set(ItemStack stack) {
            if (inventory != null) {
                inventory.m_6836_(slot, stack);
            } else if (handler instanceof IItemHandlerModifiable modifiable) {
                modifiable.setStackInSlot(slot, stack);
            } else {
                // Fallback for read-only handlers: empty the slot, then insert. Whatever
                // insertItem cannot accept undoes both, so the old contents stay.
                ItemStack current = handler.getStackInSlot(slot);
                // Example: the slot holds 4 items and a stack of 3 is set, but the handler accepts
                // only 2, so rest holds 1.
                ItemStack old = current.m_41619_() ? current : handler.extractItem(slot, current.m_41613_(), false);
                ItemStack rest = stack.m_41619_() ? stack : handler.insertItem(slot, stack, false);
                if (!rest.m_41619_()) {
                    // In that example, 3 - 1 = 2 removes the two items just inserted, and the 4
                    // old items are then put back.
                    handler.extractItem(slot, stack.m_41613_() - rest.m_41613_(), false);
                    handler.insertItem(slot, old, false);
                }
            }
        }
    }

    public static List<Ref> slots(ServerPlayer player) {
        List<Ref> top = new ArrayList<>();
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            top.add(new Ref(inv, null, i));
        }
        if (ModList.get().isLoaded("curios")) {
            for (IItemHandlerModifiable handler : TimerCuriosCompat.handlers(player)) {
                for (int i = 0; i < handler.getSlots(); i++) {
                    top.add(new Ref(null, handler, i));
                }
            }
        }
        // Top-level refs come first and nested refs follow, so outer slots keep the same positions
        // whatever the containers hold.
        List<Ref> all = new ArrayList<>(top);
        // Top-level items start at depth 1; depth 3 returns straight away, which limits scanning
        // to two nested levels.
        for (Ref ref : top) addInside(ref.get(), all, 1);
        return all;
    }

    private static void addInside(ItemStack stack, List<Ref> out, int depth) {
        if (stack.m_41619_() || depth > MAX_DEPTH) return;
        // Items that expose no item handler capability add nothing.
        IItemHandler handler = stack.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        if (handler == null) return;
        for (int i = 0; i < handler.getSlots(); i++) {
            out.add(new Ref(null, handler, i));
            // Each nested slot is added before its own contents, so the list order is depth-first.
            addInside(handler.getStackInSlot(i), out, depth + 1);
        }
    }
}
