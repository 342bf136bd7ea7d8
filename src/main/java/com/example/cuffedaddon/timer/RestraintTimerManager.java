/*
 * Runs timed restraint records on the server, kept in RestraintTimerData and keyed by a random
 * UUID that is also written into the bonded timer item. start and armSelf build a record from what
 * the captive wears, and each onCaptiveTick call checks it, counts one tick down and ends it
 * through finish or cancel. On either end, locate looks for the bonded item in online players'
 * carried slots, then in the recorded dispenser container, and useUp charges it one use and
 * removes the record. onSecond, onLogin and onLogout keep the last holder, queued item returns and
 * the HUD in step. settleStale repairs items whose bond points at a missing or already settled
 * record.
 */
package com.example.cuffedaddon.timer;

import com.example.cuffedaddon.collar.ShockCollarUtil;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.enchantment.ConjuredRestraints;
import com.example.cuffedaddon.enchantment.RestraintEnchantmentUtil;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.necklace.INecklaced;
import com.example.cuffedaddon.necklace.NecklaceUtil;
import com.example.cuffedaddon.network.NetworkHandler;
import com.example.cuffedaddon.network.RestraintTimerSyncPacket;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.blocks.PilloryBlock;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.lazrproductions.cuffed.init.ModSounds;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

/**
 * Server logic for the timer. A timer item is bound to its record through
 * its bond id, and every lookup of the item goes through that id.
 */
public final class RestraintTimerManager {
    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private RestraintTimerManager() {
    }

    /**
     * absorb, release and shouldCancel loop over exactly these three types. The slot helpers below
     * treat any type that is not Arm or Leg as Head.
     */
    private static final RestraintType[] SLOTS = {RestraintType.Arm, RestraintType.Leg, RestraintType.Head};

    /** Bind {@code timer} to the captive's current restraint snapshot and start the clock. */
    public static boolean start(@Nullable ServerPlayer actor, ServerPlayer captive, ItemStack timer, @Nullable String dispenserDim, @Nullable BlockPos dispenserPos) {
        MinecraftServer server = captive.m_20194_();
        if (server == null) return false;
        RestraintTimerData data = RestraintTimerData.get(server);
        // Stale bonds are settled first, so an item still bonded to a vanished or settled record
        // is reset and passes the isBonded check below. When applyUse breaks the item it hands
        // back ItemStack.f_41583_, and this callback then calls m_41764_(0) on the timer itself,
        // because the caller holds that stack object rather than a slot.
        settleStale(data, timer, s -> { if (s.m_41619_()) timer.m_41764_(0); }, actor);

        if (RestraintTimerItem.isBonded(timer)) {
            say(actor, "info.cuffedaddon.timer.running");
            return false;
        }
        int seconds = RestraintTimerItem.getSeconds(timer);
        if (seconds <= 0) {
            say(actor, "info.cuffedaddon.timer.not_set");
            return false;
        }
        // A captive can have at most one active record, whether it was started by someone else or
        // self-armed.
        if (data.activeFor(captive.m_20148_()) != null) {
            say(actor, "info.cuffedaddon.timer.already_timed");
            return false;
        }

        // The capability may be null; idOf then yields "" for every slot, so only the collar,
        // necklace and pose flags can make the check below pass.
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(captive);
        RestraintTimerData.Record r = new RestraintTimerData.Record();
        // Slots are stored as restraint id strings, with "" for an empty slot. shouldCancel and
        // release later compare these strings with what is worn.
        r.arm = idOf(cap, RestraintType.Arm);
        r.leg = idOf(cap, RestraintType.Leg);
        r.head = idOf(cap, RestraintType.Head);
        r.collar = ShockCollarUtil.isCollared(captive);
        r.necklace = NecklaceUtil.isWearing(captive);
        // The illusion flag is read from the timer's enchantment level. It does not count as a
        // restraint in the check below, but at finish it keeps everything on.
        r.illusion = RestraintEnchantmentUtil.levelOn(timer, ModEnchantments.ILLUSION.get()) > 0;
        r.wall = WallPoseUtil.isPosed(captive);
        r.bed = LiePoseUtil.isPosed(captive);
        r.pillory = isPilloried(captive);

        if (r.arm.isEmpty() && r.leg.isEmpty() && r.head.isEmpty() && !r.collar && !r.necklace && !r.wall && !r.bed && !r.pillory) {
            say(actor, "info.cuffedaddon.timer.not_restrained");
            return false;
        }

        // This UUID is both the record key and the bond written into the item. locate, bondIdOf
        // and settleStale all match items by it.
        r.id = UUID.randomUUID();
        r.captive = captive.m_20148_();
        r.captiveName = captive.m_36316_().getName();
        // With no actor (the dispenser path) captor and lastHolder stay null, so at finish the
        // items go to the captive unless an online player is carrying the timer by then.
        r.captor = actor == null ? null : actor.m_20148_();
        r.lastHolder = r.captor;
        r.dispenserDim = dispenserDim;
        r.dispenserPos = dispenserPos;
        // Twenty ticks per second, computed in long; for example 90 seconds gives 1800 ticks.
        r.remainingTicks = seconds * 20L;
        data.add(r);
        RestraintTimerItem.bond(timer, r.id, r.captiveName);

        // The captive's HUD starts at the full number of seconds, and start's sound is pitched 0.8
        // while finish's is pitched 1.2.
        sendHud(captive, seconds);
        captive.m_9236_().m_5594_(null, captive.m_20183_(), SoundEvents.f_11672_, SoundSource.PLAYERS, 0.8F, 0.8F);
        if (actor != null)
            actor.m_5661_(Component.m_237110_("info.cuffedaddon.timer.started", r.captiveName, RestraintTimerItem.format(seconds)), true);
        return true;
    }

    // ---- Voluntary self-bondage ----

    /**
     * Self-arm: bind {@code timer} to the player themselves. What the player
     * already wears is stored as the base; the clock only starts once a new
     * restraint is added.
     */
    public static void armSelf(ServerPlayer player, ItemStack timer) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        // Same stale-bond cleanup and callback as in start; here the player is both actor and
        // captive.
        settleStale(data, timer, s -> { if (s.m_41619_()) timer.m_41764_(0); }, player);

        if (RestraintTimerItem.isBonded(timer)) {
            say(player, "info.cuffedaddon.timer.running");
            return;
        }
        int seconds = RestraintTimerItem.getSeconds(timer);
        if (seconds <= 0) {
            say(player, "info.cuffedaddon.timer.not_set");
            return;
        }
        if (data.activeFor(player.m_20148_()) != null) {
            say(player, "info.cuffedaddon.timer.already_timed");
            return;
        }

        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
        RestraintTimerData.Record r = new RestraintTimerData.Record();
        r.id = UUID.randomUUID();
        r.captive = player.m_20148_();
        r.captiveName = player.m_36316_().getName();
        // The player is their own captor and last holder, and no dispenser is recorded, so locate
        // can only find this timer in an online player's carried slots.
        r.captor = player.m_20148_();
        r.lastHolder = player.m_20148_();
        r.remainingTicks = seconds * 20L;
        r.self = true;
        r.illusion = RestraintEnchantmentUtil.levelOn(timer, ModEnchantments.ILLUSION.get()) > 0;
        r.started = false; // the clock only runs once a restraint is added
        // The base fields hold what was already worn at arming. The recorded arm, leg, head and
        // flag fields stay empty or false until absorb adds something beyond this base.
        r.baseArm = idOf(cap, RestraintType.Arm);
        r.baseLeg = idOf(cap, RestraintType.Leg);
        r.baseHead = idOf(cap, RestraintType.Head);
        r.baseCollar = ShockCollarUtil.isCollared(player);
        r.baseNecklace = NecklaceUtil.isWearing(player);
        r.baseWall = WallPoseUtil.isPosed(player);
        r.baseBed = LiePoseUtil.isPosed(player);
        r.basePillory = isPilloried(player);
        data.add(r);
        RestraintTimerItem.bond(timer, r.id, r.captiveName);

        // WAITING is the armed-but-not-started value, also sent by onLogin; -1 is sent whenever a
        // record ends.
        sendHud(player, RestraintTimerSyncPacket.WAITING); // armed, not started yet
    }

    /**
     * Voluntary release: take off the self-bound timer before the clock
     * starts. Returns whether the timer was taken off.
     */
    public static boolean deactivateSelf(ServerPlayer player, ItemStack timer) {
        MinecraftServer server = player.m_20194_();
        UUID id = bondIdOf(timer);
        if (server == null || id == null) return false;
        RestraintTimerData data = RestraintTimerData.get(server);
        RestraintTimerData.Record r = data.get(id);
        // Only an active self record whose clock has not started can be taken off here. Once
        // started, it ends only through finish, cancel or death.
        if (r == null || !r.self || r.started || r.state != RestraintTimerData.State.ACTIVE) return false;

        // Unlike useUp, no use is charged: the record is settled and removed, and the item is
        // simply reset.
        data.settle(r, RestraintTimerData.State.CANCELLED);
        data.remove(r.id);
        RestraintTimerItem.reset(timer);
        // -1 is the value that clears the captive's HUD.
        sendHud(player, -1);
        return true;
    }

    /**
     * Adds every restraint the player wears beyond the base taken at arming
     * to the record. Returns whether a new restraint or affliction was added.
     */
    private static boolean absorb(ServerPlayer player, RestraintTimerData.Record r) {
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
        boolean added = false;
        for (RestraintType type : SLOTS) {
            // A slot counts only when it is worn, differs from the base and differs from the
            // recorded id. For example, with base arm "" and recorded arm "", putting on cuffs
            // records them and sets added. Swapping recorded cuffs for chains only updates the id.
            String cur = idOf(cap, type);
            if (!cur.isEmpty() && !cur.equals(baseOf(r, type)) && !cur.equals(wanted(r, type))) {
                // Only a slot that was empty in the record counts as an addition.
                if (wanted(r, type).isEmpty()) added = true;
                // The id is stored even for a swap, so release and shouldCancel then expect the
                // new restraint.
                remember(r, type, cur);
            }
        }
        // Each affliction flag joins the record only if it was not part of the base, so a collar
        // already worn at arming is never enforced or released by this timer.
        if (!r.collar && !r.baseCollar && ShockCollarUtil.isCollared(player)) {
            r.collar = true;
            added = true;
        }
        if (!r.necklace && !r.baseNecklace && NecklaceUtil.isWearing(player)) {
            r.necklace = true;
            added = true;
        }
        if (!r.wall && !r.baseWall && WallPoseUtil.isPosed(player)) {
            r.wall = true;
            added = true;
        }
        if (!r.bed && !r.baseBed && LiePoseUtil.isPosed(player)) {
            r.bed = true;
            added = true;
        }
        if (!r.pillory && !r.basePillory && isPilloried(player)) {
            r.pillory = true;
            added = true;
        }
        return added;
    }

    /** Per-tick drive on the captive: absorb in self mode, enforce, count, finish. */
    public static void onCaptiveTick(ServerPlayer captive) {
        MinecraftServer server = captive.m_20194_();
        // A dead captive is not ticked here; onDeath settles the record instead.
        if (server == null || !captive.m_6084_()) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        RestraintTimerData.Record r = data.activeFor(captive.m_20148_());
        if (r == null) return;

        if (r.self) {
            // absorb runs on every tick of a self record, also after the clock has started, so
            // restraints added later still join the record.
            if (absorb(captive, r)) {
                // m_77762_ is called on the data after each change to a record, here and
                // throughout the file.
                data.m_77762_();
                if (!r.started) {
                    r.started = true;
                    // The first addition starts the clock and replaces the WAITING HUD with the
                    // seconds, rounded up: 1800 ticks gives 90.
                    sendHud(captive, (int) Math.ceil(r.remainingTicks / 20.0));
                }
            }
            // Nothing added yet: no clock.
            if (!r.started) return;
        }

        // The worn state is checked before the tick is taken, so a cancelled record never reaches
        // finish on the same call.
        if (shouldCancel(captive, r, data)) {
            cancel(server, data, r, captive);
            return;
        }
        // Each call takes one tick. The record finishes on the call that brings it to zero or
        // below.
        r.remainingTicks -= 1;
        if (r.remainingTicks <= 0) {
            finish(server, data, r, captive);
            return;
        }
        // The HUD and data are refreshed only on whole seconds. For example, 1800 becomes 1799
        // with no send, and 1780 sends 89.
        if (r.remainingTicks % 20 == 0) {
            sendHud(captive, (int) (r.remainingTicks / 20));
            data.m_77762_();
        }
    }

    /** Once-a-second maintenance over all online players: self-heal + last-holder tracking. */
    public static void onSecond(MinecraftServer server) {
        RestraintTimerData data = RestraintTimerData.get(server);
        // Nothing to track or display while no records exist.
        if (data.isEmpty()) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            for (TimerCarried.Ref ref : TimerCarried.slots(player)) {
                ItemStack stack = ref.get();
                UUID id = bondIdOf(stack);
                if (id == null) continue;
                // Stale items are repaired through ref::set, so a broken replacement is written
                // back into the slot, and holder tracking is skipped for them.
                if (settleStale(data, stack, ref::set, player)) continue;
                RestraintTimerData.Record r = data.get(id);
                // lastHolder changes only when a different player carries the item. finish uses it
                // to queue items for an offline holder.
                if (r == null || player.m_20148_().equals(r.lastHolder)) continue;
                r.lastHolder = player.m_20148_();
                data.m_77762_();
            }
            // Runs for each online player, whether or not any of their slots held a bonded timer.
            showHeld(data, player);
        }
    }

    /** Action-bar readout while the main or off hand carries a bonded timer of a captive. */
    private static void showHeld(RestraintTimerData data, ServerPlayer player) {
        ItemStack held = player.m_21205_();
        // The main hand wins; the off hand is read only when the main hand holds no bonded timer.
        if (bondIdOf(held) == null) held = player.m_21206_();
        UUID id = bondIdOf(held);
        RestraintTimerData.Record r = id == null ? null : data.get(id);
        // Self records and settled records show nothing here.
        if (r == null || r.state != RestraintTimerData.State.ACTIVE || r.self) return;
        // Rounded up, so 1799 remaining ticks shows 90 seconds.
        int seconds = (int) Math.ceil(r.remainingTicks / 20.0);
        player.m_5661_(Component.m_237110_("info.cuffedaddon.timer.holding", r.captiveName, RestraintTimerItem.format(seconds)), true);
    }

    public static void onLogin(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        // These are the stacks that finish queued for this player while they were offline.
        List<ItemStack> waiting = data.takePending(player.m_20148_());
        // give receives a new list holding the same stacks.
        if (!waiting.isEmpty()) give(player, new ArrayList<>(waiting));
        RestraintTimerData.Record r = data.activeFor(player.m_20148_());
        // Restores the captive's HUD: the rounded-up seconds once started, or WAITING for an armed
        // self timer.
        if (r != null) sendHud(player, r.started ? (int) Math.ceil(r.remainingTicks / 20.0) : RestraintTimerSyncPacket.WAITING);
    }

    /** Clears the last holder of active timers the leaving player no longer carries. */
    public static void onLogout(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        if (data.isEmpty()) return;
        // The player's carried slots are read once and checked against each active record they
        // last held.
        List<TimerCarried.Ref> refs = TimerCarried.slots(player);
        for (RestraintTimerData.Record r : data.all()) {
            if (r.state != RestraintTimerData.State.ACTIVE || !player.m_20148_().equals(r.lastHolder)) continue;
            boolean carrying = false;
            for (TimerCarried.Ref ref : refs) {
                if (r.id.equals(bondIdOf(ref.get()))) {
                    carrying = true;
                    break;
                }
            }
            // With lastHolder cleared, finish no longer queues items for this player, and they go
            // to the captive unless the item is located with an online player.
            if (!carrying) {
                r.lastHolder = null;
                data.m_77762_();
            }
        }
    }

    /**
     * The captive died: a self timer that never started is reset and handed
     * back; any other active timer is cancelled.
     */
    public static void onDeath(ServerPlayer captive) {
        MinecraftServer server = captive.m_20194_();
        if (server == null) return;
        RestraintTimerData data = RestraintTimerData.get(server);
        RestraintTimerData.Record r = data.activeFor(captive.m_20148_());
        if (r != null && r.self && !r.started) {
            // Nothing to enforce yet: just reset the timer item.
            data.settle(r, RestraintTimerData.State.CANCELLED);
            // If the item can't be found, it keeps its bond. Once the record is removed,
            // settleStale finds no record and resets the item without charging a use.
            Found holder = locate(server, r);
            if (holder != null) {
                ItemStack stack = holder.get.get();
                RestraintTimerItem.reset(stack);
                holder.set.accept(stack);
            }
            // Removed without charging a use, unlike the cancel path below.
            data.remove(r.id);
            return;
        }
        // Any other active record, started or not self, is cancelled, and its timer is charged one
        // use if it can be located.
        if (r != null) cancel(server, data, r, captive);
    }

    // ---- Internals ----

    private static void cancel(MinecraftServer server, RestraintTimerData data, RestraintTimerData.Record r, @Nullable ServerPlayer captive) {
        data.settle(r, RestraintTimerData.State.CANCELLED);
        // captive may be null, in which case no HUD update is sent.
        if (captive != null) sendHud(captive, -1);
        // When the item can't be located, the record stays settled as CANCELLED. The next
        // settleStale that meets the item charges the use and removes the record.
        Found holder = locate(server, r);
        if (holder != null) {
            if (holder.player != null)
                holder.player.m_5661_(Component.m_237110_("info.cuffedaddon.timer.cancelled", r.captiveName), true);
            useUp(holder, data, r);
        }
    }

    private static void finish(MinecraftServer server, RestraintTimerData data, RestraintTimerData.Record r, ServerPlayer captive) {
        data.settle(r, RestraintTimerData.State.DONE);
        sendHud(captive, -1);
        // Illusion keeps everything on.
        List<ItemStack> items = r.illusion ? new ArrayList<>() : release(captive, r);
        Found holder = locate(server, r);
        // Delivery order: the online player carrying the timer, then a queue for an offline last
        // holder, then the captive. A dispenser-held timer has no player, so it falls through to
        // the later cases. An online last holder who is not carrying the timer also leads to the
        // captive.
        if (!items.isEmpty()) {
            if (holder != null && holder.player != null) {
                give(holder.player, items);
            } else if (r.lastHolder != null && server.m_6846_().m_11259_(r.lastHolder) == null) {
                data.addPending(r.lastHolder, items); // offline last holder gets them at next login
            } else {
                give(captive, items); // otherwise back to the captive
            }
        }
        captive.m_9236_().m_5594_(null, captive.m_20183_(), SoundEvents.f_11672_, SoundSource.PLAYERS, 0.8F, 1.2F);
        captive.m_5661_(Component.m_237115_("info.cuffedaddon.timer.released"), true);
        // As in cancel, an unlocated item leaves a DONE record for settleStale to consume later.
        if (holder != null) {
            if (holder.player != null)
                holder.player.m_5661_(Component.m_237110_("info.cuffedaddon.timer.done", r.captiveName), true);
            useUp(holder, data, r);
        }
    }

    /**
     * Strip the restraint items that match the record, then end every
     * affliction that came with the timer: collar, wall pose, pillory, bed,
     * necklace.
     */
    private static List<ItemStack> release(ServerPlayer captive, RestraintTimerData.Record r) {
        List<ItemStack> out = new ArrayList<>();
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(captive);
        if (cap != null) {
            for (RestraintType type : SLOTS) {
                String want = wanted(r, type);
                // A slot is stripped only if it still holds the recorded id; a restraint swapped
                // in by someone else stays on.
                if (want.isEmpty() || !want.equals(idOf(cap, type))) continue;
                ItemStack stack = detach(captive, cap, type);
                // Conjured restraints come back as an empty stack and are left out of the returned
                // items.
                if (!stack.m_41619_()) out.add(stack);
            }
        }
        if (r.collar) {
            ItemStack collar = ShockCollarUtil.takeCollarAsItem(captive);
            if (!collar.m_41619_()) out.add(collar);
        }
        // Each pose is undone only if it is still in effect, and the bed case adds a fresh
        // BED_RESTRAINT item.
        if (r.wall && WallPoseUtil.isPosed(captive)) WallPoseUtil.release(captive);
        if (r.pillory && isPilloried(captive)) freePillory(captive);
        if (r.bed && LiePoseUtil.isPosed(captive)) {
            LiePoseUtil.setPosed(captive, false);
            out.add(new ItemStack(ModItems.BED_RESTRAINT.get()));
        }
        if (r.necklace) {
            INecklaced necklace = NecklaceUtil.get(captive);
            if (necklace != null && necklace.isWearing()) {
                out.add(necklace.takeWorn());
                // The necklace is synced after it is taken, so clients see the change.
                NecklaceUtil.sync(captive);
            }
        }
        return out;
    }

    /** Remove one restraint silently; conjured items vanish, physical ones come off. */
    private static ItemStack detach(ServerPlayer player, RestrainableCapability cap, RestraintType type) {
        // Anything that is not Arm or Leg reads and clears the head slot.
        AbstractRestraint old = type == RestraintType.Arm ? cap.armRestraint : type == RestraintType.Leg ? cap.legRestraint : cap.headRestraint;
        if (old == null) return ItemStack.f_41583_;
        // The item is saved before onUnequippedServer runs, and the field is cleared only
        // afterwards. The packet below carries the old restraint.
        ItemStack stack = ConjuredRestraints.isConjured(old) ? ItemStack.f_41583_ : old.saveToItemStack();
        old.onUnequippedServer(player);
        if (type == RestraintType.Arm) cap.armRestraint = null;
        else if (type == RestraintType.Leg) cap.legRestraint = null;
        else cap.headRestraint = null;
        // Tell clients the restraint came off.
        CuffedAPI.Networking.sendRestraintEquipPacket(player, null, type, null, old);
        return stack;
    }

    /** A found timer item plus how it is handled: mutate in place, then maybe replace. */
    private static final class Found {
        @Nullable final ServerPlayer player;
        /**
         * get reads the stack currently in the location; set writes a replacement back, which
         * matters when a broken timer becomes an empty stack.
         */
        final Supplier<ItemStack> get;
        final Consumer<ItemStack> set;

        Found(@Nullable ServerPlayer player, Supplier<ItemStack> get, Consumer<ItemStack> set) {
            this.player = player;
            this.get = get;
            this.set = set;
        }
    }

    /** Find THE item carrying this bond: player inventory first, dispenser block as fallback. */
    @Nullable
    private static Found locate(MinecraftServer server, RestraintTimerData.Record r) {
        // The first online player whose carried slots hold the bond wins; a dispenser is searched
        // only when no player has it.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            for (TimerCarried.Ref ref : TimerCarried.slots(p)) {
                if (r.id.equals(bondIdOf(ref.get())))
                    return new Found(p, ref::get, ref::set);
            }
        }
        if (r.dispenserDim != null && r.dispenserPos != null) {
            // A dimension string that does not parse gives null, and the dispenser search is
            // skipped.
            ResourceLocation dim = ResourceLocation.m_135820_(r.dispenserDim);
            ServerLevel level = dim == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dim));
            // The container is searched only when the position check passes and the block entity
            // there is a Container.
            if (level != null && level.m_46749_(r.dispenserPos) && level.m_7702_(r.dispenserPos) instanceof Container container) {
                for (int i = 0; i < container.m_6643_(); i++) {
                    if (r.id.equals(bondIdOf(container.m_8020_(i)))) {
                        // The index is copied into an effectively final local so the two lambdas
                        // can capture it.
                        int slot = i;
                        // player is null here, so applyUse uses RandomSource.m_216327_(), applies
                        // no creative exemption and plays no break sound.
                        return new Found(null, () -> container.m_8020_(slot), s -> container.m_6836_(slot, s));
                    }
                }
            }
        }
        return null;
    }

    /** The timer was consumed (expiry/cancel) — its record is removed. */
    private static void useUp(Found found, RestraintTimerData data, RestraintTimerData.Record r) {
        // The use is applied through found.set, so a broken timer is replaced in its actual slot
        // before the record is removed.
        applyUse(found.get.get(), found.set, found.player);
        data.remove(r.id);
    }

    /**
     * Damage the timer by one use (not in creative). A broken timer is
     * replaced by an empty stack with the break sound; otherwise it is reset.
     */
    private static void applyUse(ItemStack stack, Consumer<ItemStack> set, @Nullable ServerPlayer player) {
        // In creative the item is not damaged; it is only reset and written back.
        boolean creative = player != null && player.m_150110_().f_35937_;
        if (!creative) {
            RandomSource random = player != null ? player.m_217043_() : RandomSource.m_216327_();
            // When this damage call returns true, the timer is replaced by an empty stack through
            // set and is not reset.
            if (stack.m_220157_(1, random, player)) {
                set.accept(ItemStack.f_41583_);
                if (player != null)
                    player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 0.8F, 1.0F);
                return;
            }
        }
        // The stack is reset in place and then also passed to set, so a slot-backed location holds
        // the reset stack.
        RestraintTimerItem.reset(stack);
        set.accept(stack);
    }

    /**
     * Self-heal a timer item carrying a dead bond (no record, or already
     * settled): reset it, or charge one use if the record was settled.
     * Returns true if it healed; false if the bond is absent or still active.
     */
    public static boolean settleStale(RestraintTimerData data, ItemStack stack, Consumer<ItemStack> set, @Nullable ServerPlayer player) {
        UUID id = bondIdOf(stack);
        if (id == null) return false;
        RestraintTimerData.Record r = data.get(id);
        // An active record means a live bond; nothing is changed and false is returned.
        if (r != null && r.state == RestraintTimerData.State.ACTIVE) return false;
        // A missing record resets the item for free. A settled one (DONE or CANCELLED with an item
        // that was never found) is charged its use now and then removed.
        if (r == null) {
            RestraintTimerItem.reset(stack);
            set.accept(stack);
        } else {
            applyUse(stack, set, player); // settled but never consumed: charge the use now
            data.remove(id);
        }
        return true;
    }

    /**
     * With no player, any use charged here ignores creative and plays no sound. The callback
     * zeroes the caller's stack when it breaks, as in start.
     */
    public static void settleStale(MinecraftServer server, ItemStack stack) {
        settleStale(RestraintTimerData.get(server), stack, s -> { if (s.m_41619_()) stack.m_41764_(0); }, null);
    }

    @Nullable
    private static UUID bondIdOf(ItemStack stack) {
        // Any stack may be passed; only restraint timer items yield a bond id.
        return stack.m_150930_(ModItems.RESTRAINT_TIMER.get()) ? RestraintTimerItem.getBondId(stack) : null;
    }

    /**
     * Checks the record against what the player still wears. With early unlock
     * configured, any missing part cancels; otherwise missing parts are dropped
     * from the record and the timer cancels only once nothing of it is left.
     */
    private static boolean shouldCancel(ServerPlayer player, RestraintTimerData.Record r, RestraintTimerData data) {
        // The config is read on every call, so changing it affects records already running.
        boolean cancelAll = CuffedAddonServerConfig.TIMER_EARLY_UNLOCK.get();
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
        boolean missing = false;
        boolean left = false;
        for (RestraintType type : SLOTS) {
            String want = wanted(r, type);
            if (want.isEmpty()) continue;
            // A null capability makes every recorded slot count as missing.
            if (cap != null && want.equals(idOf(cap, type))) {
                left = true;
            } else {
                missing = true;
                // Without early unlock, a missing part is forgotten, so it is neither checked
                // again nor released at finish.
                if (!cancelAll) forget(r, type);
            }
        }
        if (r.collar) {
            if (ShockCollarUtil.isCollared(player)) left = true;
            else {
                missing = true;
                if (!cancelAll) r.collar = false;
            }
        }
        if (r.necklace) {
            if (NecklaceUtil.isWearing(player)) left = true;
            else {
                missing = true;
                if (!cancelAll) r.necklace = false;
            }
        }
        if (r.wall) {
            if (WallPoseUtil.isPosed(player)) left = true;
            else {
                missing = true;
                if (!cancelAll) r.wall = false;
            }
        }
        if (r.bed) {
            if (LiePoseUtil.isPosed(player)) left = true;
            else {
                missing = true;
                if (!cancelAll) r.bed = false;
            }
        }
        if (r.pillory) {
            if (isPilloried(player)) left = true;
            else {
                missing = true;
                if (!cancelAll) r.pillory = false;
            }
        }
        // For example, a record with arm and collar, arm removed, early unlock off: arm is
        // forgotten and the collar is still on, so left is true and false is returned. If the
        // collar is also gone, the result is true. With early unlock on, the first missing part
        // returns true and the record is unchanged.
        if (!missing) return false;
        if (cancelAll) return true;
        data.m_77762_();
        return !left; // nothing of the record is worn anymore
    }

    private static void forget(RestraintTimerData.Record r, RestraintType type) {
        // An empty id means the slot is no longer expected, as wanted reports it.
        if (type == RestraintType.Arm) r.arm = "";
        else if (type == RestraintType.Leg) r.leg = "";
        else r.head = "";
    }

    /** Record a newly worn restraint into the record. */
    private static void remember(RestraintTimerData.Record r, RestraintType type, String id) {
        if (type == RestraintType.Arm) r.arm = id;
        else if (type == RestraintType.Leg) r.leg = id;
        else r.head = id;
    }

    private static String baseOf(RestraintTimerData.Record r, RestraintType type) {
        // Base ids are set only by armSelf; for other records they stay at their defaults.
        return type == RestraintType.Arm ? r.baseArm : type == RestraintType.Leg ? r.baseLeg : r.baseHead;
    }

    /** True while the player's detained state is 0. */
    private static boolean isPilloried(ServerPlayer player) {
        // The same check is used when snapshotting, absorbing, enforcing and releasing.
        return ((IDetainableEntity) player).getDetained() == 0;
    }

    /**
     * Undetain the player, then find the upper pillory half nearest to where
     * they were held and open it if it is closed.
     */
    private static void freePillory(ServerPlayer player) {
        IDetainableEntity detained = (IDetainableEntity) player;
        ServerLevel level = player.m_284548_();
        // The held position is copied before undetain is called, and the search below uses this
        // copy.
        Vector3f at = new Vector3f(detained.getDetainedPosition());
        detained.undetain();
        // The search box is centred 1.5 above the held point and reaches 2 blocks each way, a 5 by
        // 5 by 5 area of 125 positions.
        BlockPos center = BlockPos.m_274561_(at.x(), at.y() + 1.5D, at.z());
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos near : BlockPos.m_121940_(center.m_7918_(-2, -2, -2), center.m_7918_(2, 2, 2))) {
            BlockState state = level.m_8055_(near);
            if (!(state.m_60734_() instanceof PilloryBlock)
                    || state.m_61143_(PilloryBlock.HALF) != DoubleBlockHalf.UPPER)
                continue;
            // Compare the spot behind the pillory with where the player was held.
            Vec3 behind = PilloryBlock.getPositionBehind(state, near);
            // Each upper half is scored by the m_82531_ value between the spot behind it and the
            // held position; the lowest value wins.
            double dist = behind.m_82531_(at.x(), at.y(), at.z());
            if (dist < bestDist) {
                bestDist = dist;
                best = near.m_7949_();
            }
        }
        // Nothing is opened if no upper half was found or the best value is over 1.0.
        if (best == null || bestDist > 1.0D) return;
        BlockState state = level.m_8055_(best);
        // The "closed" property is looked up by name, and the block is changed only if it exists
        // as a boolean and is currently true.
        if (state.m_60734_().m_49965_().m_61081_("closed") instanceof BooleanProperty closed
                && state.m_61143_(closed)) {
            level.m_7731_(best, state.m_61124_(closed, false), 11);
            level.m_5594_(null, best, ModSounds.PILLORY_USE, SoundSource.BLOCKS, 1.0F, 0.8F);
        }
    }

    /** The restraint id the record expects in this slot; empty when none. */
    private static String wanted(RestraintTimerData.Record r, RestraintType type) {
        return type == RestraintType.Arm ? r.arm : type == RestraintType.Leg ? r.leg : r.head;
    }

    private static String idOf(@Nullable RestrainableCapability cap, RestraintType type) {
        if (cap == null) return "";
        ResourceLocation id = cap.getRestraintId(type);
        // A null id or minecraft:air maps to "", so empty slots compare equal to an unset record
        // field. For example, minecraft:air gives "".
        return id == null || ("minecraft".equals(id.m_135827_()) && "air".equals(id.m_135815_())) ? "" : id.toString();
    }

    private static void give(ServerPlayer player, List<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            // A stack that the m_36054_ call does not accept is handed to m_36176_ instead.
            if (!player.m_150109_().m_36054_(stack))
                player.m_36176_(stack, false);
        }
    }

    private static void sendHud(ServerPlayer player, int seconds) {
        // seconds carries a count, RestraintTimerSyncPacket.WAITING, or -1.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RestraintTimerSyncPacket(seconds));
    }

    private static void say(@Nullable ServerPlayer actor, String key) {
        // A null actor (the dispenser path in start) receives no message.
        if (actor != null)
            actor.m_5661_(Component.m_237115_(key), true);
    }
}
