package com.example.cuffedaddon.compat;

import com.example.cuffedaddon.enchantment.IllusionUtil;
import com.example.cuffedaddon.pose.LiePoseUtil;
import com.example.cuffedaddon.pose.WallPoseUtil;
import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.entity.base.IDetainableEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Blocks opening Sophisticated Backpacks menus while the player can't use
 * their hands: the container is closed again as soon as it opens.
 */
@Mod.EventBusSubscriber(modid = "cuffedaddon")
public final class BackpackRestrictionEvents {

    private BackpackRestrictionEvents() {
    }

    /**
     * The trailing dot means only classes inside this package or its subpackages match, not other
     * packages that merely share the prefix.
     */
    private static final String BACKPACK_PACKAGE = "net.p3pp3rf1y.sophisticatedbackpacks.";

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // Client-side events and non-player entities are ignored, so the menu is only ever closed
        // on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only the backpack menus, not chests/furnaces/etc.
        if (!event.getContainer().getClass().getName().startsWith(BACKPACK_PACKAGE)) return;
        // Checked after the package filter, so the capability and pose lookups run only for
        // backpack menus.
        if (!cannotUseHands(player)) return;

        player.m_6915_();
    }

    /**
     * True when the player's arms are restrained by a non-Illusion restraint,
     * the player is in a wall or lie pose, or the detained state reads 0.
     */
    private static boolean cannotUseHands(ServerPlayer player) {
        // Arm restraints enchanted with Illusion are treated as if absent.
        RestrainableCapability cap = (RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player);
        // A missing capability counts as unrestrained and falls through to the pose and detained
        // checks.
        if (cap != null && cap.armsRestrained()
                && !IllusionUtil.isIllusion(cap.getArmRestraint())) {
            return true;
        }

        if (WallPoseUtil.isPosed(player) || LiePoseUtil.isPosed(player)) return true;
        // The cast throws ClassCastException for any ServerPlayer that does not implement
        // IDetainableEntity.
        return ((IDetainableEntity) player).getDetained() == 0;
    }
}
