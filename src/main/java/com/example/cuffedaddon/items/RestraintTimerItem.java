/*
 * Keeps a restraint timer's state in the item stack's tag: a preset length under one key and, once
 * bonded, a compound holding the running timer's id and captive name under another. Static
 * accessors read and write these keys, so packets and the timer manager share one layout.
 * getSeconds and setSeconds clamp the preset, while bond and reset add or drop the bond without
 * touching the preset. On sneak-use the server first offers the stack to RestraintTimerManager for
 * deactivation, and the client opens the preset screen for an unbonded timer; the chosen preset is
 * then set by SetRestraintTimerPacket.
 */
package com.example.cuffedaddon.items;

import com.example.cuffedaddon.client.RestraintTimerClient;
import com.example.cuffedaddon.timer.RestraintTimerManager;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Restraint timer item. Stores a preset length in seconds and, once bonded, the
 * id and captive name of a running timer.
 *
 * <p>The preset is set server-side by {@link com.example.cuffedaddon.network.SetRestraintTimerPacket}.
 * Sneak-using an unbonded timer opens the configuration screen on the client. */
public class RestraintTimerItem extends Item {

    /** Longest preset, in seconds. */
    public static final int MAX_SECONDS = 24 * 3600 - 1;
    public static final int USES = 10;

    /**
     * Tag key for the preset length in seconds.
     */
    private static final String TIMER = "Timer";
    /**
     * Tag key for the bond compound, whose Id and Name entries are written by bond.
     */
    private static final String BOND = "Bond";

    public RestraintTimerItem(Properties properties) {
        super(properties);
    }

    /** 0 when cleared; stored values are clamped to {@code 0..MAX_SECONDS}. */
    public static int getSeconds(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Clamping on read keeps out-of-range stored values inside 0..MAX_SECONDS, and a stack
        // with no tag reads 0.
        return tag == null ? 0 : Math.max(0, Math.min(MAX_SECONDS, tag.m_128451_(TIMER)));
    }

    public static void setSeconds(ItemStack stack, int seconds) {
        // A preset of 0 or less removes the key instead of storing it, so getSeconds reads 0;
        // larger values are capped, so 100000 is stored as 86399.
        if (seconds <= 0) stack.m_41749_(TIMER);
        else stack.m_41784_().m_128405_(TIMER, Math.min(seconds, MAX_SECONDS));
    }

    public static boolean isBonded(ItemStack stack) {
        return getBondId(stack) != null;
    }

    @Nullable
    public static UUID getBondId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A bond counts only when both the bond compound and its Id entry are present; otherwise
        // the result is null and isBonded is false.
        if (tag == null || !tag.m_128425_(BOND, 10)) return null;
        CompoundTag bond = tag.m_128469_(BOND);
        return bond.m_128403_("Id") ? bond.m_128342_("Id") : null;
    }

    public static String getBondName(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A stack with no tag gives an empty string.
        return tag == null ? "" : tag.m_128469_(BOND).m_128461_("Name");
    }

    public static void bond(ItemStack stack, UUID timerId, String captiveName) {
        CompoundTag bond = new CompoundTag();
        bond.m_128362_("Id", timerId);
        bond.m_128359_("Name", captiveName);
        // Replaces any earlier bond as a whole and leaves the preset key as it is.
        stack.m_41784_().m_128365_(BOND, bond);
    }

    /** Clears the bond. */
    public static void reset(ItemStack stack) {
        // Only the bond key is removed, so the preset survives and the timer keeps the same
        // length.
        stack.m_41749_(BOND);
    }

    /** Human spelling of a number of seconds: {@code 1:30}, {@code 12:05:09}. */
    public static String format(int totalSeconds) {
        // Hours appear only when nonzero: 90 gives 0 h, 1 m and 30 s, so "1:30"; 43509 gives 12 h,
        // 5 m and 9 s, so "12:05:09"; MAX_SECONDS gives "23:59:59".
        int h = totalSeconds / 3600;
        int m = totalSeconds % 3600 / 60;
        int s = totalSeconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s)
                : String.format("%d:%02d", m, s);
    }

    @Override
    public int m_6473_() {
        return 10;
    }

    @Override
    public boolean m_5812_(@Nonnull ItemStack stack) {
        // True whenever a preset above zero is stored, bonded or not.
        return getSeconds(stack) > 0;
    }

    @Nonnull
    @Override
    public Component m_7626_(@Nonnull ItemStack stack) {
        MutableComponent name = Component.m_237115_(m_5671_(stack));
        int seconds = getSeconds(stack);
        // A stack preset to 90 seconds shows its name followed by " (1:30)". The italic style is
        // applied to the returned name component that carries the appended time.
        if (seconds > 0)
            name.m_130946_(" (" + format(seconds) + ")").m_130940_(ChatFormatting.ITALIC);
        return name;
    }

    @Override
    public void m_7373_(@Nonnull ItemStack stack, @Nullable Level level, @Nonnull List<Component> tooltip, @Nonnull TooltipFlag flag) {
        tooltip.add(Component.m_237115_("info.cuffedaddon.timer.tooltip").m_130940_(ChatFormatting.GRAY));
    }

    @Nonnull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@Nonnull Level level, @Nonnull Player player, @Nonnull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!player.m_6144_())
            // Only sneak-use does anything.
            return InteractionResultHolder.m_19098_(stack);
        // On the server, a sneak-use first goes to RestraintTimerManager.deactivateSelf; if that
        // returns true, use ends here and the screen logic below is skipped.
        if (!level.m_5776_() && player instanceof ServerPlayer wearer
                && RestraintTimerManager.deactivateSelf(wearer, stack))
            return InteractionResultHolder.m_19096_(stack);
        // Only the client opens the dial, and only for an unbonded timer; the current preset seeds
        // the screen. In every other sneak case the stack is returned without change.
        if (level.m_5776_() && !isBonded(stack)) {
            int current = getSeconds(stack);
            // The nested supplier keeps the client-only class from being loaded on a dedicated
            // server.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> RestraintTimerClient.openScreen(hand, current));
        }
        return InteractionResultHolder.m_19096_(stack);
    }
}
