/*
 * Persists restraint timer records and per-player lists of item stacks that are waiting to be
 * handed out, as saved data for the server. Records sit in an insertion-ordered map keyed by timer
 * id. A second map indexes each captive's current active timer and is kept in step by add, settle
 * and remove, and rebuilt by load. Settled records are kept up to a cap, and the oldest ones are
 * pruned first. Every mutation marks the data dirty so the game writes it out.
 */
package com.example.cuffedaddon.timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server persistence for restraint timers and for items still waiting to be handed out.
 */
public class RestraintTimerData extends SavedData {

    /**
     * Key the saved data is stored under; changing it makes existing saves load as empty data.
     */
    private static final String NAME = "cuffedaddon_restraint_timers";
    /**
     * Cap on records that are no longer ACTIVE; settle prunes the oldest of them once the count
     * goes above this.
     */
    private static final int MAX_SETTLED = 200;

    /**
     * Only ACTIVE records are placed in the captive index, whether by add or by load.
     */
    public enum State { ACTIVE, DONE, CANCELLED }

    /** One restraint timer. */
    public static final class Record {
        public UUID id;
        public UUID captive;
        public String captiveName = "";
        @Nullable public UUID captor;
        @Nullable public UUID lastHolder;
        /**
         * The dimension and position are written only as a pair, and load restores them only when
         * "DispDim" is present.
         */
        @Nullable public String dispenserDim;
        @Nullable public BlockPos dispenserPos;
        public long remainingTicks;
        public String arm = "";
        public String leg = "";
        public String head = "";
        public boolean collar, necklace, wall, bed, pillory, illusion, self;
        public boolean started = true;
        public String baseArm = "";
        public String baseLeg = "";
        public String baseHead = "";
        public boolean baseCollar, baseNecklace, baseWall, baseBed, basePillory;
        public State state = State.ACTIVE;

        /**
         * Writes every field under a fixed key; load must read back the same keys, so renaming one
         * here drops that value from old saves.
         */
        CompoundTag save() {
            CompoundTag t = new CompoundTag();
            t.m_128362_("Id", id);
            t.m_128362_("Captive", captive);
            t.m_128359_("CaptiveName", captiveName);
            if (captor != null) t.m_128362_("Captor", captor);
            if (lastHolder != null) t.m_128362_("LastHolder", lastHolder);
            if (dispenserDim != null && dispenserPos != null) {
                t.m_128359_("DispDim", dispenserDim);
                // The position is packed into a single long and unpacked by the matching call in
                // load.
                t.m_128356_("DispPos", dispenserPos.m_121878_());
            }
            t.m_128356_("Remaining", remainingTicks);
            t.m_128359_("Arm", arm);
            t.m_128359_("Leg", leg);
            t.m_128359_("Head", head);
            t.m_128379_("Collar", collar);
            t.m_128379_("Necklace", necklace);
            t.m_128379_("Wall", wall);
            t.m_128379_("Bed", bed);
            t.m_128379_("Pillory", pillory);
            t.m_128379_("Self", self);
            t.m_128379_("Illusion", illusion);
            t.m_128379_("Started", started);
            t.m_128359_("BaseArm", baseArm);
            t.m_128359_("BaseLeg", baseLeg);
            t.m_128359_("BaseHead", baseHead);
            t.m_128379_("BaseCollar", baseCollar);
            t.m_128379_("BaseNecklace", baseNecklace);
            t.m_128379_("BaseWall", baseWall);
            t.m_128379_("BaseBed", baseBed);
            t.m_128379_("BasePillory", basePillory);
            t.m_128359_("State", state.name());
            return t;
        }

        /**
         * Missing string keys come back empty and missing booleans come back false, so a partial
         * tag still yields a record.
         */
        static Record load(CompoundTag t) {
            Record r = new Record();
            r.id = t.m_128342_("Id");
            r.captive = t.m_128342_("Captive");
            r.captiveName = t.m_128461_("CaptiveName");
            // Captor and last holder are optional and stay null when their key was not written.
            r.captor = t.m_128403_("Captor") ? t.m_128342_("Captor") : null;
            r.lastHolder = t.m_128403_("LastHolder") ? t.m_128342_("LastHolder") : null;
            if (t.m_128441_("DispDim")) {
                r.dispenserDim = t.m_128461_("DispDim");
                r.dispenserPos = BlockPos.m_122022_(t.m_128454_("DispPos"));
            }
            r.remainingTicks = t.m_128454_("Remaining");
            r.arm = t.m_128461_("Arm");
            r.leg = t.m_128461_("Leg");
            r.head = t.m_128461_("Head");
            r.collar = t.m_128471_("Collar");
            r.necklace = t.m_128471_("Necklace");
            r.wall = t.m_128471_("Wall");
            r.bed = t.m_128471_("Bed");
            r.pillory = t.m_128471_("Pillory");
            r.self = t.m_128471_("Self");
            r.illusion = t.m_128471_("Illusion");
            r.baseArm = t.m_128461_("BaseArm");
            r.baseLeg = t.m_128461_("BaseLeg");
            r.baseHead = t.m_128461_("BaseHead");
            r.baseCollar = t.m_128471_("BaseCollar");
            r.baseNecklace = t.m_128471_("BaseNecklace");
            r.baseWall = t.m_128471_("BaseWall");
            r.baseBed = t.m_128471_("BaseBed");
            r.basePillory = t.m_128471_("BasePillory");
            // A tag without "Started" loads as started, which matches the field's default of true.
            r.started = !t.m_128441_("Started") || t.m_128471_("Started");
            try {
                // A name that is not a State constant, including an empty one, loads as CANCELLED,
                // so the record is kept but never re-enters the active index.
                r.state = State.valueOf(t.m_128461_("State"));
            } catch (IllegalArgumentException e) {
                r.state = State.CANCELLED;
            }
            return r;
        }
    }

    /**
     * LinkedHashMap keeps insertion order, which settle relies on to find the oldest settled
     * records; putting an existing id again keeps its original position.
     */
    private final Map<UUID, Record> records = new LinkedHashMap<>();
    /** captive uuid -> its single active timer (at most one per character). */
    private final Map<UUID, UUID> activeByCaptive = new HashMap<>();
    /** items waiting to be handed to a player. */
    private final Map<UUID, List<ItemStack>> pending = new HashMap<>();

    /**
     * Returns the shared instance stored under NAME, decoding it with load when saved data exists
     * and creating an empty one otherwise.
     */
    public static RestraintTimerData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                RestraintTimerData::load, RestraintTimerData::new, NAME);
    }

    public boolean isEmpty() {
        return records.isEmpty();
    }

    @Nullable public Record get(UUID timerId) {
        return records.get(timerId);
    }

    @Nullable public Record activeFor(UUID captive) {
        UUID id = activeByCaptive.get(captive);
        return id == null ? null : records.get(id);
    }

    /**
     * Returns a copy, so callers can add, settle or remove records while they loop over the
     * result.
     */
    public Iterable<Record> all() {
        return new ArrayList<>(records.values());
    }

    // ---- mutations: each marks the data dirty so it gets saved ----

    public void add(Record r) {
        // The captive index now points at this record; any earlier record for the same captive
        // stays in records with its state unchanged.
        records.put(r.id, r);
        activeByCaptive.put(r.captive, r.id);
        m_77762_();
    }

    /**
     * The index entry is removed only when it still names this record, so settling an older timer
     * leaves a newer active one for the same captive linked.
     */
    public void settle(Record r, State state) {
        r.state = state;
        if (r.id.equals(activeByCaptive.get(r.captive))) {
            activeByCaptive.remove(r.captive);
        }
        // Counts every non-ACTIVE record, not only the one just settled, so the cap also covers
        // records loaded from disk.
        int settled = 0;
        for (Record other : records.values()) {
            if (other.state != State.ACTIVE) settled++;
        }
        if (settled > MAX_SETTLED) {
            // drop the oldest settled ones (LinkedHashMap keeps insertion order)
            Iterator<Record> it = records.values().iterator();
            // Example: with 203 settled records, the loop walks from the oldest and removes the
            // first three non-ACTIVE ones it finds; ACTIVE records are skipped and never pruned.
            while (it.hasNext() && settled > MAX_SETTLED) {
                Record old = it.next();
                if (old.state != State.ACTIVE) {
                    it.remove();
                    settled--;
                }
            }
        }
        m_77762_();
    }

    /**
     * Marks the data dirty even when the id is unknown; the index entry is cleared only if it
     * named this timer.
     */
    public void remove(UUID timerId) {
        Record r = records.remove(timerId);
        if (r != null && timerId.equals(activeByCaptive.get(r.captive))) {
            activeByCaptive.remove(r.captive);
        }
        m_77762_();
    }

    /**
     * An empty list is ignored, and further stacks for the same player are appended to what is
     * already waiting.
     */
    public void addPending(UUID player, List<ItemStack> stacks) {
        if (stacks.isEmpty()) return;
        pending.computeIfAbsent(player, k -> new ArrayList<>()).addAll(stacks);
        m_77762_();
    }

    /**
     * Hands over and forgets the whole list at once; when nothing is waiting, the result is an
     * immutable empty list, so callers must not add to it.
     */
    public List<ItemStack> takePending(UUID player) {
        List<ItemStack> list = pending.remove(player);
        if (list != null) m_77762_();
        return list == null ? List.of() : list;
    }

    @Nonnull
    @Override
    public CompoundTag m_7176_(@Nonnull CompoundTag tag) {
        // Layout: "Records" is a list of record compounds in map order, and "Pending" is a list of
        // {Player, Items} compounds.
        ListTag recs = new ListTag();
        for (Record r : records.values()) recs.add(r.save());
        tag.m_128365_("Records", recs);
        ListTag pend = new ListTag();
        for (Map.Entry<UUID, List<ItemStack>> e : pending.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Player", e.getKey());
            ListTag items = new ListTag();
            for (ItemStack s : e.getValue()) items.add(s.m_41739_(new CompoundTag()));
            entry.m_128365_("Items", items);
            pend.add(entry);
        }
        tag.m_128365_("Pending", pend);
        return tag;
    }

    public static RestraintTimerData load(CompoundTag tag) {
        RestraintTimerData data = new RestraintTimerData();
        // 10 = compound tag type
        ListTag recs = tag.m_128437_("Records", 10);
        for (int i = 0; i < recs.size(); i++) {
            Record r = Record.load(recs.m_128728_(i));
            data.records.put(r.id, r);
            // The index is rebuilt from ACTIVE records only; if two active records share a
            // captive, the later one in the list wins.
            if (r.state == State.ACTIVE) {
                data.activeByCaptive.put(r.captive, r.id);
            }
        }
        ListTag pend = tag.m_128437_("Pending", 10);
        for (int i = 0; i < pend.size(); i++) {
            CompoundTag entry = pend.m_128728_(i);
            List<ItemStack> list = new ArrayList<>();
            ListTag items = entry.m_128437_("Items", 10);
            for (int j = 0; j < items.size(); j++) {
                ItemStack s = ItemStack.m_41712_(items.m_128728_(j));
                // Empty stacks are dropped, and a player whose items are all empty gets no entry
                // at all.
                if (!s.m_41619_()) list.add(s);
            }
            if (!list.isEmpty()) {
                data.pending.put(entry.m_128342_("Player"), list);
            }
        }
        return data;
    }
}
