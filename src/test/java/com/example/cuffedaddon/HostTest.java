/*
 * Each test gets a fresh Host world with Steve and Alex joined, and the host is stopped
 * afterwards, so no state leaks between tests. Steve stands at z 0.5 and Alex at z 2.5, two blocks
 * apart along z. The static helpers build timers and enchanted stacks, replace a player's held
 * stack, cuff a player, and scan inventories. drawn asks the host for a freshly rendered frame.
 */
package com.example.cuffedaddon;

import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.restraints.RestraintAPI;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;

import host.Host;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** A new world on the host for each test: Steve is the client's own player, Alex plays elsewhere. */
public abstract class HostTest {
    protected Host host;
    protected ServerPlayer steve;
    protected ServerPlayer alex;

    @BeforeEach
    void startWorld() {
        // A new host for every test, so no test sees blocks, entities or data left by another.
        host = new Host();
        // Only Steve joins with true, marking him as the client's own player, as the class comment
        // says.
        steve = host.join("Steve", true);
        alex = host.join("Alex", false);
        steve.m_6034_(0.5, 64, 0.5);
        alex.m_6034_(0.5, 64, 2.5);
    }

    @AfterEach
    void stopWorld() {
        host.stop();
    }

    /**
     * Sets the seconds on a fresh stack, so timer(1) is a new timer set to one second.
     */
    protected static ItemStack timer(int seconds) {
        ItemStack stack = new ItemStack(ModItems.RESTRAINT_TIMER.get());
        RestraintTimerItem.setSeconds(stack, seconds);
        return stack;
    }

    protected static ItemStack enchanted(Item item, Enchantment enchantment) {
        ItemStack stack = new ItemStack(item);
        // Applies the enchantment at level 1, the lowest level any check here accepts.
        stack.m_41663_(enchantment, 1);
        return stack;
    }

    protected static void hold(ServerPlayer player, ItemStack stack) {
        // The previous contents of that slot are overwritten, not moved elsewhere.
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, stack);
    }

    protected static AbstractRestraint cuff(ServerPlayer player) {
        // Always uses handcuffs and returns what RestraintAPI.restrain gives back.
        return RestraintAPI.restrain(player, new ItemStack(RestraintAPI.HANDCUFFS));
    }

    protected static RestrainableCapability cap(Player player) {
        // The cast assumes the concrete capability class; a null capability would pass through the
        // cast as null.
        return (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
    }

    protected static boolean has(ServerPlayer player, Item item) {
        // Walks every slot by index and stops at the first stack of the item; stack size is
        // ignored.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++)
            if (player.m_150109_().m_8020_(i).m_150930_(item)) return true;
        return false;
    }

    /** Whether the client drew a text starting so in its next frame. */
    protected boolean drawn(String start) {
        // Every call renders a new frame. Any line that begins with start counts, so drawn("ab")
        // matches a line reading "abc".
        return host.render().stream().anyMatch(s -> s.startsWith(start));
    }
}
