// Stand-in for Minecraft 1.20.1's BlockPlaceContext: who places, with what, where.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;

    public BlockPlaceContext(Player player, InteractionHand hand, BlockPos pos) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
    }

    /**
     * This stub returns the given position unchanged. Minecraft steps off the clicked face when
     * the clicked block is not replaceable.
     */
    public BlockPos m_8083_() { return pos; }

    public Level m_43725_() { return player.m_9236_(); }

    public Player m_43723_() { return player; }

    public ItemStack m_43722_() { return player.m_21120_(hand); }

    /** getHorizontalDirection */
    public Direction m_8125_() { return player.m_6350_(); }
}
