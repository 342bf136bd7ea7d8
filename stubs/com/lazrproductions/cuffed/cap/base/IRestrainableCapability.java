// Stand-in for the restraints mod's IRestrainableCapability.
package com.lazrproductions.cuffed.cap.base;

import javax.annotation.Nullable;
import com.lazrproductions.cuffed.restraints.base.*;

public interface IRestrainableCapability {
    @Nullable
    AbstractRestraint getRestraint(RestraintType type);
}
