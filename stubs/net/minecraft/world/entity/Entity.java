// Stand-in for Minecraft 1.20.1's Entity: id, level, position, facing, sneaking and Forge's
// persistent data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final Level level;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private boolean shiftKeyDown;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }

    public UUID m_20148_() { return uuid; }

    public Vec3 m_20182_() { return position; }

    public BlockPos m_20183_() {
        Vec3 p = m_20182_();
        return BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public float m_146908_() { return yRot; }

    public void m_146922_(float rot) { yRot = rot; }

    /** getDirection: the horizontal direction it looks in */
    public Direction m_6350_() { return Direction.m_122364_(m_146908_()); }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean down) { shiftKeyDown = down; }

    /**
     * This stub always returns true. In Minecraft an entity counts as alive until it is removed.
     */
    public boolean m_6084_() { return true; }

    public CompoundTag getPersistentData() { return persistentData; }

    public void setPersistentData(CompoundTag tag) { persistentData = tag; }
}
