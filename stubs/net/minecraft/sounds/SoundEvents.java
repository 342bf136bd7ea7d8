// Stand-in for Minecraft 1.20.1's SoundEvents: the two sounds the timer plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** ARMOR_EQUIP_CHAIN */
    public static final SoundEvent f_11672_ = new SoundEvent(new ResourceLocation("item.armor.equip_chain"));
    /** ITEM_BREAK */
    public static final SoundEvent f_12018_ = new SoundEvent(new ResourceLocation("entity.item.break"));

    private SoundEvents() { }
}
