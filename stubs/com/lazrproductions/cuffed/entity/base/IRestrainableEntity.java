// Stand-in for the restraints mod's IRestrainableEntity, which players implement.
package com.lazrproductions.cuffed.entity.base;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public interface IRestrainableEntity {
    @Nullable
    ResourceLocation getHeadRestraintId();
}
