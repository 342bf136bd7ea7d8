// Stand-in for Minecraft 1.20.1's LivingEntity: an entity with health.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

    protected LivingEntity(Level level) { super(level); }

    public float m_21223_() { return health; }

    /**
     * This stub stores any value. Minecraft clamps health to the range from zero to max health.
     */
    public void m_21153_(float value) { health = value; }

    @Override
    public boolean m_6084_() { return m_21223_() > 0.0F; }
}
