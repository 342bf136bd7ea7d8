// Stand-in for the restraints mod's BundleRestraint: a bundle pulled over the head.
package com.lazrproductions.cuffed.restraints.custom;

import com.lazrproductions.cuffed.restraints.base.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BundleRestraint extends AbstractRestraint {
    public static final ResourceLocation ID = new ResourceLocation("cuffed", "bundle");

    public BundleRestraint(ItemStack item) { super(RestraintType.Head, ID, item); }
}
