// Stand-in for the restraints mod's ModSounds.
package com.lazrproductions.cuffed.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
    public static final SoundEvent PILLORY_USE = new SoundEvent(new ResourceLocation("cuffed", "pillory_use"));

    private ModSounds() { }
}
