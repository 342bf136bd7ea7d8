// Stand-in for the restraints mod's RestrainableCapability: the restraints a player wears.
package com.lazrproductions.cuffed.cap;

import com.lazrproductions.cuffed.cap.base.IRestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.*;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public class RestrainableCapability implements IRestrainableCapability {
    @Nullable public AbstractRestraint armRestraint, legRestraint, headRestraint;

    @Override
    @Nullable
    public AbstractRestraint getRestraint(RestraintType type) {
        return type == RestraintType.Arm ? armRestraint : type == RestraintType.Leg ? legRestraint : headRestraint;
    }

    @Nullable
    public ResourceLocation getRestraintId(RestraintType type) {
        AbstractRestraint r = getRestraint(type);
        return r == null ? null : r.getId();
    }

    public boolean armsRestrained() { return armRestraint != null; }

    @Nullable
    public AbstractRestraint getArmRestraint() { return armRestraint; }

    public void putOn(AbstractRestraint r) {
        if (r.getType() == RestraintType.Arm) armRestraint = r;
        else if (r.getType() == RestraintType.Leg) legRestraint = r;
        else headRestraint = r;
    }
}
