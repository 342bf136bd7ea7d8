// Stand-in for Minecraft 1.20.1's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    private final double x1, y1, z1, x2, y2, z2;

    public AABB(BlockPos pos) {
        x1 = pos.m_123341_();
        y1 = pos.m_123342_();
        z1 = pos.m_123343_();
        x2 = x1 + 1;
        y2 = y1 + 1;
        z2 = z1 + 1;
    }

    /** contains */
    public boolean m_82390_(Vec3 v) {
        return v.f_82479_ >= x1 && v.f_82479_ < x2 && v.f_82480_ >= y1 && v.f_82480_ < y2 && v.f_82481_ >= z1 && v.f_82481_ < z2;
    }
}
