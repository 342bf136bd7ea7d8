// Stand-in for the restraints mod's AbstractRestraint: a worn restraint, its id and the item it
// was put on from (enchantments included).
package com.lazrproductions.cuffed.restraints.base;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class AbstractRestraint {
    private final RestraintType type;
    private final ResourceLocation id;
    private final ItemStack item;

    public AbstractRestraint(RestraintType type, ResourceLocation id, ItemStack item) {
        this.type = type;
        this.id = id;
        this.item = item.m_41777_();
    }

    public RestraintType getType() { return type; }

    public ResourceLocation getId() { return id; }

    /** the restraint as an item again */
    public ItemStack saveToItemStack() { return item.m_41777_(); }

    /** the stand-in's restraints carry no effects to lift */
    public void onUnequippedServer(ServerPlayer player) { }
}
