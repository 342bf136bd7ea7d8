/*
 * Tests the restraint timer from setting its preset to the end of a run. The preset is set through
 * the client dial screen or a packet. Using a set timer on a restrained player bonds the stack and
 * creates a RestraintTimerData record, which server ticks count down at 20 ticks a second. A run
 * ends in release, cancellation or a plain finish. Release strips what the record lists and hands
 * it to the stack's holder, queues it for an offline holder, or gives it to the captive; it also
 * charges the timer one use out of ten. Each test sets up HostTest's shared Steve and Alex and
 * then reads records, messages, inventories and the drawn HUD.
 */
package com.example.cuffedaddon.timer;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.collar.ShockCollarUtil;
import com.example.cuffedaddon.init.ModItems;
import com.example.cuffedaddon.necklace.NecklaceUtil;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.lazrproductions.cuffed.blocks.PilloryBlock;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;
import com.example.cuffedaddon.client.RestraintTimerScreen;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.network.NetworkHandler;
import com.example.cuffedaddon.network.SetRestraintTimerPacket;
import com.lazrproductions.cuffed.restraints.RestraintAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.joml.Vector3f;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandlerModifiable;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class RestraintTimerTest extends HostTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /** Alex starts a timer of {@code seconds} on the cuffed Steve, the client's player. */
    private ItemStack startOnSteve(int seconds) {
        ItemStack t = timer(seconds);
        hold(alex, t);
        cuff(steve);
        // Using the set timer on a restrained player is what starts the run; without the cuffing
        // just before, the start is refused.
        host.interact(alex, steve, MAIN);
        return t;
    }

    /**
     * Looks up the running record by the captive's UUID; tests expect null once the run has ended
     * or been cancelled.
     */
    private RestraintTimerData.Record record(ServerPlayer captive) {
        return RestraintTimerData.get(host.server).activeFor(captive.m_20148_());
    }

    @Test
    void dialOpensPrefilledAndSetsTheFilteredPreset() {
        // 3725 seconds is 1 h 2 min 5 s, so the dial's first three boxes open as "1", "2" and "5".
        ItemStack t = timer(3725);
        hold(steve, t);
        // Sneak-use is what opens the dial instead of starting a run.
        steve.m_20260_(true);
        host.useItem(steve, MAIN);
        RestraintTimerScreen screen = (RestraintTimerScreen) host.client.f_91080_;
        assertEquals(List.of("1", "2", "5"), screen.m_6702_().subList(0, 3).stream().map(w -> ((EditBox) w).m_94155_()).toList());
        // The test expects the letter to be filtered out and only "2" to fit after "1", giving 12
        // hours. After the first key, "9" joins the minutes "2" to make 29, and the second key
        // closes the screen and stores 12*3600+29*60+5 seconds.
        host.type("a23");
        host.key(258);
        host.type("9");
        host.key(257);
        assertNull(host.client.f_91080_);
        assertEquals(12 * 3600 + 29 * 60 + 5, RestraintTimerItem.getSeconds(t));
        assertTrue(steve.shown.contains("[action bar] Timer set to 12:29:05"));

        // Steve is still sneaking, so using the timer on Alex opens the dial again instead of
        // starting a run, and Cancel closes it.
        host.interact(steve, alex, MAIN);
        assertInstanceOf(RestraintTimerScreen.class, host.client.f_91080_);
        host.click("Cancel");
        assertNull(host.client.f_91080_);
    }

    @Test
    void serverClampsClearsAndKeepsABondedPreset() {
        ItemStack t = timer(10);
        hold(steve, t);
        // The packet sets the held timer's preset: 100000 is clamped to MAX_SECONDS, and a
        // negative value becomes 0, which clears the preset.
        NetworkHandler.CHANNEL.sendToServer(new SetRestraintTimerPacket(MAIN, 100000));
        assertEquals(RestraintTimerItem.MAX_SECONDS, RestraintTimerItem.getSeconds(t));
        NetworkHandler.CHANNEL.sendToServer(new SetRestraintTimerPacket(MAIN, -5));
        assertEquals(0, RestraintTimerItem.getSeconds(t));
        assertEquals("[action bar] Timer cleared", steve.shown.get(steve.shown.size() - 1));
        RestraintTimerItem.setSeconds(t, 10);
        // Once a timer is bonded its preset is fixed: the packet's 60 is ignored and sneak-use no
        // longer opens the dial.
        RestraintTimerItem.bond(t, UUID.randomUUID(), "Alex");
        NetworkHandler.CHANNEL.sendToServer(new SetRestraintTimerPacket(MAIN, 60));
        assertEquals(10, RestraintTimerItem.getSeconds(t));
        steve.m_20260_(true);
        host.useItem(steve, MAIN);
        assertNull(host.client.f_91080_);
    }

    @Test
    void itemShowsItsPreset() {
        // A preset of 90 seconds shows as 1:30 in an italic name; with no preset the plain name is
        // shown.
        ItemStack t = timer(90);
        MutableComponent name = (MutableComponent) t.m_41720_().m_7626_(t);
        assertEquals("Restraint Timer (1:30)", name.getString());
        assertTrue(name.style.contains(ChatFormatting.ITALIC));
        assertEquals("Restraint Timer", t.m_41720_().m_7626_(timer(0)).getString());
        List<Component> tooltip = new ArrayList<>();
        t.m_41720_().m_7373_(t, null, tooltip, () -> false);
        assertEquals(1, tooltip.size());
        // This flag is true only when a preset is set.
        assertTrue(t.m_41720_().m_5812_(t));
        assertFalse(t.m_41720_().m_5812_(timer(0)));
        assertEquals(10, t.m_41720_().m_6473_());
        assertEquals(10, t.m_41776_());
    }

    @Test
    void startBondsRecordsAndShowsTheHud() {
        ItemStack t = startOnSteve(5);
        assertTrue(RestraintTimerItem.isBonded(t));
        // The record keeps the id of the arm restraint it will strip, and Steve's HUD counts down
        // from the preset.
        assertEquals("cuffed:handcuffs", record(steve).arm);
        assertTrue(alex.shown.contains("[action bar] Timer started on Steve: 0:05"));
        assertTrue(steve.shown.contains("[sound] minecraft:item.armor.equip_chain"));
        assertTrue(drawn("Restraint timer: 0:05"));
    }

    @Test
    void startRefusals() {
        // Refusals in turn: an unset timer, a target wearing nothing, a second start of a running
        // timer, and a fresh timer on a player who is already timed.
        hold(alex, timer(0));
        cuff(steve);
        host.interact(alex, steve, MAIN);
        assertTrue(alex.shown.contains("[action bar] Set the timer first (sneak-use)"));
        hold(steve, timer(5));
        host.interact(steve, alex, MAIN);
        assertTrue(steve.shown.contains("[action bar] That player wears no restraints"));
        ItemStack t = timer(5);
        hold(alex, t);
        host.interact(alex, steve, MAIN);
        // The first of these two interactions starts the run, so the second meets a running timer.
        host.interact(alex, steve, MAIN);
        assertTrue(alex.shown.contains("[action bar] This timer is already running"));
        hold(alex, timer(5));
        host.interact(alex, steve, MAIN);
        assertTrue(alex.shown.contains("[action bar] That player is already on a timer"));
    }

    @Test
    void countdownReleasesToTheHolderAndChargesAUse() {
        // A 2-second run: 20 ticks leave 0:01 on the HUD, and 20 more reach zero.
        ItemStack t = startOnSteve(2);
        host.tick(20);
        assertTrue(drawn("Restraint timer: 0:01"));
        host.tick(20);
        assertNull(cap(steve).armRestraint);
        // Alex, the holder, receives the stripped handcuffs, the bond is cleared and the timer
        // takes damage 1 as its charged use.
        assertTrue(has(alex, RestraintAPI.HANDCUFFS));
        assertFalse(RestraintTimerItem.isBonded(t));
        assertEquals(1, t.m_41773_());
        assertTrue(alex.shown.contains("[action bar] Timer on Steve finished"));
        assertTrue(steve.shown.contains("[action bar] Your restraint timer ran out"));
        assertFalse(drawn("Restraint timer"));
    }

    @Test
    void releaseEndsEveryRecordedAffliction() {
        // The pillory faces north, so the spot behind it is to the south.
        // PilloryBlock.getPositionBehind for the upper half at 3,65,3 gives 3.5, 64, 4.5, which is
        // where Steve is detained.
        BlockPos pillory = new BlockPos(3, 64, 3);
        PilloryBlock block = new PilloryBlock(BlockBehaviour.Properties.m_284310_());
        BlockState closed = block.m_49966_().m_61124_(PilloryBlock.FACING, Direction.NORTH).m_61124_(PilloryBlock.CLOSED, true);
        host.level.m_7731_(pillory, closed.m_61124_(PilloryBlock.HALF, DoubleBlockHalf.LOWER), 3);
        host.level.m_7731_(pillory.m_7494_(), closed.m_61124_(PilloryBlock.HALF, DoubleBlockHalf.UPPER), 3);
        host.detain(steve, 0, new Vector3f(3.5F, 64, 4.5F));
        // Each of the collar and the necklace is marked by a saved plain item in Steve's
        // persistent data.
        steve.getPersistentData().m_128365_(ShockCollarUtil.TAG, new ItemStack(Items.f_42398_).m_41739_(new CompoundTag()));
        steve.getPersistentData().m_128365_(NecklaceUtil.TAG, new ItemStack(Items.f_42398_).m_41739_(new CompoundTag()));
        LiePoseUtil.setPosed(steve, true);
        // Steve wears no cuffs: the detention, collar, necklace and lying pose alone let the run
        // start, and release must undo each of them.
        hold(alex, timer(1));
        host.interact(alex, steve, MAIN);
        host.tick(20);
        assertFalse(ShockCollarUtil.isCollared(steve) || NecklaceUtil.isWearing(steve) || LiePoseUtil.isPosed(steve));
        assertEquals(-1, ((IDetainableEntity) steve).getDetained());
        assertFalse(host.level.m_8055_(pillory.m_7494_()).m_61143_(PilloryBlock.CLOSED));
        // The collar and necklace items, both the same plain item, come back stacked to 2, and
        // ending the lying pose yields a bed restraint.
        assertEquals(2, alex.m_150109_().m_8020_(1).m_41613_());
        assertTrue(has(alex, ModItems.BED_RESTRAINT.get()));
    }

    @Test
    void releaseGoesToAnOfflineHolderAtLoginOrElseToTheCaptive() {
        ItemStack t = startOnSteve(2);
        // With Alex offline at release, the handcuffs are neither left on Steve nor given to him;
        // they wait until Alex logs back in.
        host.leave(alex);
        host.tick(40);
        assertNull(cap(steve).armRestraint);
        assertFalse(has(steve, RestraintAPI.HANDCUFFS));
        alex = host.join("Alex", false);
        assertTrue(has(alex, RestraintAPI.HANDCUFFS));
        // Within 20 ticks of rejoining, Alex's held timer shows the charged use and no bond.
        host.tick(20);
        assertEquals(1, alex.m_21205_().m_41773_());
        assertFalse(RestraintTimerItem.isBonded(alex.m_21205_()));

        startOnSteve(1);
        // Alex no longer holds the timer, so the release has no holder and goes to Steve.
        hold(alex, ItemStack.f_41583_);
        host.tick(20);
        assertTrue(has(steve, RestraintAPI.HANDCUFFS));
    }

    @Test
    void tenthUseBreaksTheTimer() {
        ItemStack t = timer(1);
        // Damage 9 means nine uses are spent, so the charge for this run breaks the timer.
        t.m_41721_(9);
        hold(alex, t);
        cuff(steve);
        host.interact(alex, steve, MAIN);
        host.tick(20);
        assertTrue(alex.m_21205_().m_41619_());
        assertTrue(alex.shown.contains("[sound] minecraft:entity.item.break"));
    }

    @Test
    void removalCancelsOnlyWhenNothingIsLeftUnlessEarlyUnlock() {
        RestraintAPI.restrain(steve, new ItemStack(RestraintAPI.SHACKLES));
        ItemStack t = startOnSteve(30);
        // Steve also wears shackles, so removing the cuffs only blanks the record's arm id and the
        // run continues.
        cap(steve).armRestraint = null;
        host.tick(1);
        assertEquals("", record(steve).arm);
        cap(steve).legRestraint = null;
        // With nothing left on Steve the run is cancelled, and the cancel is still charged a use.
        host.tick(1);
        assertNull(record(steve));
        assertTrue(alex.shown.contains("[action bar] Timer on Steve cancelled"));
        assertEquals(1, t.m_41773_());

        // With early unlock on, removing any one restraint cancels the record, even though the
        // shackles remain.
        CuffedAddonServerConfig.TIMER_EARLY_UNLOCK.set(true);
        hold(alex, timer(30));
        cuff(steve);
        RestraintAPI.restrain(steve, new ItemStack(RestraintAPI.SHACKLES));
        host.interact(alex, steve, MAIN);
        cap(steve).armRestraint = null;
        host.tick(1);
        assertNull(record(steve));
    }

    @Test
    void captiveDeathCancels() {
        ItemStack t = startOnSteve(30);
        // The captive's death cancels just like removal does: no record, no bond, and one use
        // charged.
        host.die(steve);
        assertNull(record(steve));
        assertFalse(RestraintTimerItem.isBonded(t));
        assertEquals(1, t.m_41773_());
    }

    @Test
    void selfTimerWaitsForANewRestraint() {
        ItemStack t = timer(2);
        hold(steve, t);
        // Left-clicking the air with a set timer while unrestrained creates a self timer, which is
        // recorded but not started.
        host.leftClickAir(steve);
        assertTrue(drawn("Restraint timer: waiting for a restraint"));
        // 60 ticks pass without a restraint and the record stays unstarted, so the countdown never
        // begins.
        host.tick(60);
        assertFalse(record(steve).started);
        cuff(steve);
        // The new handcuffs start the run within one tick. Forty ticks later they come off into
        // Steve's own inventory, since he holds the timer himself.
        host.tick(1);
        assertTrue(drawn("Restraint timer: 0:02"));
        host.tick(40);
        assertNull(cap(steve).armRestraint);
        assertTrue(has(steve, RestraintAPI.HANDCUFFS));
        assertEquals(1, t.m_41773_());
    }

    @Test
    void unstartedSelfTimerComesOffFreeBySneakUseOrDeath() {
        ItemStack t = timer(5);
        hold(steve, t);
        host.leftClickAir(steve);
        steve.m_20260_(true);
        // Sneak-use cancels a self timer that has not started, and its HUD disappears.
        host.useItem(steve, MAIN);
        assertFalse(RestraintTimerItem.isBonded(t));
        assertFalse(drawn("Restraint timer"));
        steve.m_20260_(false);
        host.leftClickAir(steve);
        // A second unstarted self timer ends with the death. Unlike in captiveDeathCancels,
        // neither cancel charges a use, so damage stays 0.
        host.die(steve);
        assertFalse(RestraintTimerItem.isBonded(t));
        assertNull(record(steve));
        assertEquals(0, t.m_41773_());
    }

    @Test
    void holderSeesTheTimerAndLastHolderFollowsTheItem() {
        ItemStack t = startOnSteve(30);
        host.tick(20);
        // After 1 of 30 seconds, the holder's action bar shows the time left.
        assertTrue(alex.shown.contains("[action bar] Holding Steve: 0:29 left"));
        ServerPlayer bob = host.join("Bob", false);
        hold(alex, ItemStack.f_41583_);
        // Moving the stack into Bob's inventory makes Bob the record's last holder on the next
        // count.
        bob.m_150109_().m_6836_(5, t);
        host.tick(20);
        assertEquals(bob.m_20148_(), record(steve).lastHolder);
        bob.m_150109_().m_6836_(5, ItemStack.f_41583_);
        // Once Bob no longer has the timer and leaves, lastHolder is null.
        host.leave(bob);
        assertNull(record(steve).lastHolder);
        host.leave(steve);
        assertFalse(drawn("Restraint timer"));
        steve = host.join("Steve", true);
        // Rejoining restores the HUD; only the prefix 0:2 is checked, because the exact seconds
        // depend on how many ticks have run.
        assertTrue(drawn("Restraint timer: 0:2"));
    }

    @Test
    void deadBondsHealInCuriosAndInsideCarriedItems() {
        ItemStack inCurio = timer(5), nested = timer(5), tooDeep = timer(5);
        // Each timer is bonded to a random UUID that has no record, so its bond is dead.
        for (ItemStack s : List.of(inCurio, nested, tooDeep)) RestraintTimerItem.bond(s, UUID.randomUUID(), "Nobody");
        CuriosApi.getCuriosInventory(alex).orElse(null).getCurios().get("necklace").getStacks().setStackInSlot(0, inCurio);
        ItemStack outer = new ItemStack(new BackpackItem()), inner = new ItemStack(new BackpackItem()), third = new ItemStack(new BackpackItem());
        handler(outer).setStackInSlot(0, inner);
        handler(inner).setStackInSlot(0, nested);
        handler(inner).setStackInSlot(1, third);
        // nested sits two backpacks deep and tooDeep three deep, so the test expects the search to
        // reach two levels of containers but not three.
        handler(third).setStackInSlot(0, tooDeep);
        alex.m_150109_().m_6836_(5, outer);
        startOnSteve(30);
        host.tick(20);
        assertFalse(RestraintTimerItem.isBonded(inCurio));
        assertFalse(RestraintTimerItem.isBonded(nested));
        assertTrue(RestraintTimerItem.isBonded(tooDeep));
    }

    private static IItemHandlerModifiable handler(ItemStack stack) {
        // The backpack stack's item handler, cast so the test can place stacks in chosen slots.
        return (IItemHandlerModifiable) stack.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
    }

    @Test
    void recordsAndQueuedItemsSurviveARestart() {
        startOnSteve(30);
        // Thirty ticks in, the record is saved for comparison, and a pending list is added for
        // Alex, so the restart must keep both.
        host.tick(30);
        CompoundTag before = record(steve).save();
        RestraintTimerData.get(host.server).addPending(alex.m_20148_(), List.of(new ItemStack(RestraintAPI.SHACKLES)));
        host.stop();
        host.start();
        steve = host.join("Steve", true);
        // The reloaded record saves to the same tag, and Alex receives the queued shackles when he
        // logs in.
        assertEquals(before, record(steve).save());
        alex = host.join("Alex", false);
        assertTrue(has(alex, RestraintAPI.SHACKLES));
    }

    @Test
    void oldRecordsLoadAsStartedAndSettledOnesAreCapped() {
        RestraintTimerData.Record saved = new RestraintTimerData.Record();
        saved.id = UUID.randomUUID();
        saved.captive = UUID.randomUUID();
        CompoundTag old = saved.save();
        // With the Started key removed, the saved record still loads as started.
        old.m_128473_("Started");
        ListTag list = new ListTag();
        list.add(old);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Records", list);
        assertTrue(RestraintTimerData.load(tag).all().iterator().next().started);

        RestraintTimerData data = new RestraintTimerData();
        List<RestraintTimerData.Record> all = new ArrayList<>();
        // 201 records are added and all are settled as DONE. The first settled record is then gone
        // while the second is kept, which fits a cap of 200 with the oldest dropped first.
        for (int i = 0; i < 201; i++) {
            RestraintTimerData.Record r = new RestraintTimerData.Record();
            r.id = UUID.randomUUID();
            r.captive = UUID.randomUUID();
            data.add(r);
            all.add(r);
        }
        all.forEach(r -> data.settle(r, RestraintTimerData.State.DONE));
        assertNull(data.get(all.get(0).id));
        assertNotNull(data.get(all.get(1).id));
    }

    @Test
    void illusionTimerEndsWithoutReleasing() {
        ItemStack t = timer(1);
        // Illusion on the timer makes the run end without a release: the record is gone, the cuffs
        // stay on, and a use is still charged.
        t.m_41663_(ModEnchantments.ILLUSION.get(), 1);
        hold(alex, t);
        cuff(steve);
        host.interact(alex, steve, MAIN);
        host.tick(20);
        assertNull(record(steve));
        assertNotNull(cap(steve).armRestraint);
        assertEquals(1, t.m_41773_());
    }
}
