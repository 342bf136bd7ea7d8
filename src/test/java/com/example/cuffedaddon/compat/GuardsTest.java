/*
 * Checks two guards that follow from restraints: debug text is hidden from the client while a
 * vision-blocking head restraint is worn, and backpack menus are shut for players whose hands are
 * bound. Each test changes HostTest's shared Steve or Alex, or joins fresh players, and then reads
 * either the rendered frame or the player's open menu. The debug flag that the first test turns on
 * is switched off again after every test, so it cannot leak into later ones.
 */
package com.example.cuffedaddon.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.init.ModEnchantments;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.example.cuffedaddon.restraints.SleepMaskRestraint;
import com.example.cuffedaddon.restraints.StraitjacketHeadRestraint;
import com.lazrproductions.cuffed.restraints.RestraintAPI;
import com.lazrproductions.cuffed.restraints.base.AbstractRestraint;
import com.lazrproductions.cuffed.restraints.base.RestraintType;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.p3pp3rf1y.sophisticatedbackpacks.common.gui.BackpackContainer;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GuardsTest extends HostTest {

    /**
     * Writes the head restraint straight into Steve's capability instead of restraining him
     * through RestraintAPI. The stack passed here is what the guard looks at, so an enchanted
     * stack changes the outcome.
     */
    private void onHead(ResourceLocation id, ItemStack from) {
        cap(steve).headRestraint = new AbstractRestraint(RestraintType.Head, id, from);
    }

    @AfterEach
    void debugOff() {
        host.client.f_91066_.f_92063_ = false;
    }

    @Test
    void debugTextHiddenUnderAVisionBlockingHeadRestraint() {
        // The debug display goes on first, so the first check proves the text appears while
        // nothing is worn.
        host.client.f_91066_.f_92063_ = true;
        assertTrue(drawn("Minecraft 1.20.1"));
        onHead(SleepMaskRestraint.ID, new ItemStack(Items.f_42398_));
        // One frame serves both checks: the debug lines vanish while the hotbar line stays, so
        // only the debug text is suppressed, not the whole HUD.
        List<String> frame = host.render();
        assertTrue(frame.stream().noneMatch(s -> s.startsWith("Minecraft")));
        assertTrue(frame.stream().anyMatch(s -> s.startsWith("[hotbar]")));
        // A bundle added on top of the sleep mask still keeps the text hidden; only switching the
        // NO_DEBUG option off lets it through.
        RestraintAPI.restrain(steve, new ItemStack(RestraintAPI.BUNDLE));
        assertFalse(drawn("Minecraft"));
        CuffedAddonServerConfig.NO_DEBUG.set(false);
        assertTrue(drawn("Minecraft"));
        // The option goes back on before the next cases, so the gag and the Illusion cases show
        // the text for their own reasons and not because the option is off.
        CuffedAddonServerConfig.NO_DEBUG.set(true);
        onHead(new ResourceLocation("cuffed", "gag"), new ItemStack(Items.f_42398_));
        assertTrue(drawn("Minecraft"));
        // Illusion on the head restraint's stack cancels the guard, even for a straitjacket head
        // piece.
        onHead(StraitjacketHeadRestraint.ID, enchanted(Items.f_42398_, ModEnchantments.ILLUSION.get()));
        assertTrue(drawn("Minecraft"));
    }

    @Test
    void backpackMenusCloseWhileHandsCannotBeUsed() {
        // A plain anonymous menu that every bound player may keep open.
        AbstractContainerMenu chest = new AbstractContainerMenu() { };
        host.openMenu(alex, new BackpackContainer());
        assertInstanceOf(BackpackContainer.class, alex.f_36096_);
        // Illusion-enchanted handcuffs do not count as binding, so the second backpack opens just
        // as the first did.
        cap(alex).armRestraint = new AbstractRestraint(RestraintType.Arm, new ResourceLocation("cuffed", "handcuffs"),
                enchanted(RestraintAPI.HANDCUFFS, ModEnchantments.ILLUSION.get()));
        host.openMenu(alex, new BackpackContainer());
        assertInstanceOf(BackpackContainer.class, alex.f_36096_);
        // Four ways of binding a player: cuffing, the lying pose, a wall pose at block 0,64,0 and
        // detention.
        List<Consumer<ServerPlayer>> bindings = List.of(HostTest::cuff, p -> LiePoseUtil.setPosed(p, true),
                p -> WallPoseUtil.tryApply(p, BlockPos.m_274561_(0, 64, 0), Direction.NORTH), p -> host.detain(p, 0, new Vector3f()));
        for (Consumer<ServerPlayer> binding : bindings) {
            // Each binding gets a fresh player, named Bound0 to Bound3 by its index, so no earlier
            // binding is still in force.
            ServerPlayer bound = host.join("Bound" + bindings.indexOf(binding), false);
            binding.accept(bound);
            host.openMenu(bound, chest);
            assertSame(chest, bound.f_36096_);
            host.openMenu(bound, new BackpackContainer());
            // The backpack is shut at once: the open menu becomes the same object as the player's
            // f_36095_ menu instead of the backpack.
            assertSame(bound.f_36095_, bound.f_36096_);
        }
    }
}
