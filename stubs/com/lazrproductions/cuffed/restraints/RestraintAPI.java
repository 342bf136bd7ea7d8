// Stand-in for the restraints mod's RestraintAPI: its restraint items, and putting one on.
package com.lazrproductions.cuffed.restraints;

import com.lazrproductions.cuffed.api.CuffedAPI;
import com.lazrproductions.cuffed.cap.RestrainableCapability;
import com.lazrproductions.cuffed.restraints.base.*;
import com.lazrproductions.cuffed.restraints.custom.BundleRestraint;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraftforge.registries.ForgeRegistries;

public final class RestraintAPI {
    private static final Map<Item, RestraintType> TYPES = new HashMap<>();
    private static final Map<Item, ResourceLocation> IDS = new HashMap<>();
    public static final Item HANDCUFFS = item("handcuffs", RestraintType.Arm, new ResourceLocation("cuffed", "handcuffs"));
    public static final Item SHACKLES = item("shackles", RestraintType.Leg, new ResourceLocation("cuffed", "shackles"));
    public static final Item BUNDLE = item("bundle", RestraintType.Head, BundleRestraint.ID);

    private RestraintAPI() { }

    private static Item item(String name, RestraintType type, ResourceLocation restraintId) {
        Item item = new Item(new Item.Properties().m_41487_(1));
        ForgeRegistries.ITEMS.register(new ResourceLocation("cuffed", name), item);
        TYPES.put(item, type);
        IDS.put(item, restraintId);
        return item;
    }

    public static boolean isRestraintItem(ItemStack stack) { return TYPES.containsKey(stack.m_41720_()); }

    /** Puts the restraint the item makes on the player, replacing what the slot held. */
    public static AbstractRestraint restrain(Player player, ItemStack stack) {
        Item item = stack.m_41720_();
        AbstractRestraint restraint = new AbstractRestraint(TYPES.get(item), IDS.get(item), stack);
        ((RestrainableCapability) CuffedAPI.Capabilities.getRestrainableCapability(player)).putOn(restraint);
        return restraint;
    }
}
