/*
 * Dispenser behavior for restraint timers that only acts as a trap when the server config allows
 * it. A timer with time on it is never ejected, and it starts a restraint on any player standing
 * in the block the dispenser faces.
 */
package com.example.cuffedaddon.trap;

import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.example.cuffedaddon.timer.RestraintTimerManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class RestraintTimerDispenseBehavior extends DefaultDispenseItemBehavior {

    @Override
    protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
        // With the trap option off, the timer is ejected like any other item.
        if (!CuffedAddonServerConfig.TRAP_DISPENSER_RESTRAIN_ENABLED.get()) {
            return super.m_7498_(source, stack);
        }
        ServerLevel level = source.m_7727_();
        // Stale timer state is settled first, so the seconds and bond checks below read the
        // settled stack.
        RestraintTimerManager.settleStale(level.m_7654_(), stack);
        // Empty, unbonded timers are dispensed like ordinary items
        if (RestraintTimerItem.getSeconds(stack) <= 0 && !RestraintTimerItem.isBonded(stack)) {
            return super.m_7498_(source, stack);
        }
        // Bonded timers stay in the dispenser
        if (RestraintTimerItem.isBonded(stack)) {
            return stack;
        }
        BlockPos pos = TrapDispenseUtil.targetPos(source);
        ServerPlayer target = TrapDispenseUtil.playerAt(level, pos);
        if (target != null) {
            // The dimension id and the dispenser's position are passed along with the target.
            RestraintTimerManager.start(null, target, stack,
                    level.m_46472_().m_135782_().toString(), source.m_7961_());
        }
        // This method never shrinks the stack. The dispenser keeps it whether or not a player was
        // found.
        return stack;
    }
}
