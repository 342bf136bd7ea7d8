/*
 * Cancels the pre-render event for the vanilla debug text overlay when blocked() says so, leaving
 * every other overlay untouched. blocked() runs its checks in order: the NO_DEBUG config value,
 * whether the local player is a restrainable entity, whether its head restraint id is one of seven
 * listed ids, and finally an illusion test on the head restraint taken from the capability. The
 * first check that fails lets the overlay draw.
 */
package com.example.cuffedaddon.client;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.enchantment.IllusionUtil;
import com.example.cuffedaddon.restraints.BundleDuctTapeRestraint;
import com.example.cuffedaddon.restraints.BundleRopeRestraint;
import com.example.cuffedaddon.restraints.SleepMaskDuctTapeRestraint;
import com.example.cuffedaddon.restraints.SleepMaskRestraint;
import com.example.cuffedaddon.restraints.SleepMaskRopeRestraint;
import com.example.cuffedaddon.restraints.StraitjacketHeadRestraint;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.entity.base.IRestrainableEntity;
import com.lazrproductions.cuffed.restraints.base.RestraintType;
import com.lazrproductions.cuffed.restraints.custom.BundleRestraint;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides the F3 debug text while the player wears a vision-blocking head restraint
 * (bundle, sleep mask, their duct-tape/rope variants, or straitjacket head), when
 * the {@code NO_DEBUG} server config option is enabled.
 */
@Mod.EventBusSubscriber(modid = "cuffedaddon", value = Dist.CLIENT)
public final class DebugMenuBlocker {

    private DebugMenuBlocker() {}

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Pre event) {
        // This handler sees every overlay each frame, so the type comparison comes first and
        // blocked() runs only for the debug text.
        if (event.getOverlay() == VanillaGuiOverlay.DEBUG_TEXT.type() && blocked()) {
            event.setCanceled(true);
        }
    }

    private static boolean blocked() {
        try {
            if (!CuffedAddonServerConfig.NO_DEBUG.get()) return false;
        } catch (IllegalStateException e) {
            // Config not loaded yet; don't block.
            return false;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // A null local player fails this pattern test, so nothing is blocked.
        if (!(player instanceof IRestrainableEntity restrainable)) return false;
        // A null id matches none of the comparisons below, because each one is written as
        // ID.equals(head).
        ResourceLocation head = restrainable.getHeadRestraintId();
        boolean visionBlocking = BundleRestraint.ID.equals(head)
                || SleepMaskRestraint.ID.equals(head)
                || BundleDuctTapeRestraint.ID.equals(head)
                || BundleRopeRestraint.ID.equals(head)
                || SleepMaskDuctTapeRestraint.ID.equals(head)
                || SleepMaskRopeRestraint.ID.equals(head)
                || StraitjacketHeadRestraint.ID.equals(head);
        if (!visionBlocking) return false;
        // An illusion-worn head restraint leaves the debug HUD available.
        IRestrainableCapability cap = CuffedAPI.Capabilities
                .getRestrainableCapability(player);
        // When the capability is missing the illusion test is skipped, so a matching id alone
        // still blocks.
        if (cap != null && IllusionUtil.isIllusion(cap.getRestraint(
                RestraintType.Head))) {
            return false;
        }
        return true;
    }
}
