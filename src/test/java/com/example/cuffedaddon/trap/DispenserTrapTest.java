/*
 * Tests the dispenser trap. A dispenser facing a restrained player starts a set timer on that
 * player and keeps the stack, while an unset timer, or any timer when the trap option is off, is
 * dispensed as an ordinary item. Before each test a dispenser is placed at AT facing south, with
 * the cuffed Steve standing in the block in front of it.
 */
package com.example.cuffedaddon.trap;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cuffedaddon.HostTest;
import com.example.cuffedaddon.config.CuffedAddonServerConfig;
import com.example.cuffedaddon.items.RestraintTimerItem;
import com.lazrproductions.cuffed.restraints.RestraintAPI;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DispenserTrapTest extends HostTest {
    private static final BlockPos AT = new BlockPos(0, 64, 8);
    private DispenserBlockEntity dispenser;

    @BeforeEach
    void trap() {
        host.level.m_7731_(AT, Blocks.f_50061_.m_49966_().m_61124_(DispenserBlock.f_52659_, Direction.SOUTH), 3);
        dispenser = (DispenserBlockEntity) host.level.m_7702_(AT);
        // 0.5, 64, 9.5 is the middle of block 0,64,9, one block south of AT, which is the block
        // the dispenser faces.
        steve.m_6034_(0.5, 64, 9.5);
        cuff(steve);
    }

    @Test
    void setTimerStartsOnThePlayerInFrontAndStaysInTheDispenser() {
        ItemStack t = timer(1);
        dispenser.m_6836_(0, t);
        // The pulse starts the run but leaves the same stack in slot 0.
        host.pulse(AT);
        assertSame(t, dispenser.m_8020_(0));
        assertTrue(RestraintTimerItem.isBonded(t));
        assertTrue(drawn("Restraint timer: 0:01"));
        // A second pulse leaves the running, bonded stack where it is.
        host.pulse(AT);
        assertSame(t, dispenser.m_8020_(0));
        host.tick(20);
        assertNull(cap(steve).armRestraint);
        // No player holds the timer, so the handcuffs go to Steve, and the stack left in the
        // dispenser is unbonded and charged a use.
        assertTrue(has(steve, RestraintAPI.HANDCUFFS));
        assertFalse(RestraintTimerItem.isBonded(dispenser.m_8020_(0)));
        assertEquals(1, dispenser.m_8020_(0).m_41773_());
    }

    @Test
    void unsetTimerOrTrapOptionOffIsDispensedAsAnItem() {
        dispenser.m_6836_(0, timer(0));
        // An unset timer leaves the slot, dispensed instead of started.
        host.pulse(AT);
        assertTrue(dispenser.m_8020_(0).m_41619_());
        CuffedAddonServerConfig.TRAP_DISPENSER_RESTRAIN_ENABLED.set(false);
        dispenser.m_6836_(0, timer(5));
        host.pulse(AT);
        assertTrue(dispenser.m_8020_(0).m_41619_());
        // Both timers end up as item entities in the block in front, and Steve still wears his
        // handcuffs.
        assertEquals(2, host.level.m_45976_(ItemEntity.class, new AABB(AT.m_121945_(Direction.SOUTH))).size());
        assertNotNull(cap(steve).armRestraint);
    }
}
