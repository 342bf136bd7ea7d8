package com.example.cuffedaddon.config;

import com.example.cuffedaddon.enchantment.EnchantmentAcquisition;

import net.minecraftforge.common.ForgeConfigSpec;

/** Server options, saved with each world. */
public final class CuffedAddonServerConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue TIMER_EARLY_UNLOCK = BUILDER
            .comment("Cancel a running restraint timer as soon as any restraint it recorded comes off.")
            .define("timer.earlyUnlock", false);
    public static final ForgeConfigSpec.BooleanValue TRAP_DISPENSER_RESTRAIN_ENABLED = BUILDER
            .comment("A dispenser holding a set restraint timer starts it on the restrained player in front of it.")
            .define("trap.dispenserRestrain", true);
    public static final ForgeConfigSpec.BooleanValue NO_DEBUG = BUILDER
            .comment("Hide the F3 debug text while a vision-blocking head restraint is worn.")
            .define("client.noDebug", true);

    public static final EnchantmentAcquisition ACQ_REPELLENT = acquisition("repellent");
    public static final EnchantmentAcquisition ACQ_ILLUSION = acquisition("illusion");
    public static final EnchantmentAcquisition ACQ_GAZE = acquisition("restraintGaze");
    public static final EnchantmentAcquisition ACQ_DECOMMAND = acquisition("decommand");

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private CuffedAddonServerConfig() {
    }

    private static EnchantmentAcquisition acquisition(String name) {
        return new EnchantmentAcquisition(BUILDER
                .comment("Survival access: enchanting table, librarians and loot. Off makes the enchantment treasure only.")
                .define("enchantments." + name + "SurvivalAccess", true), true);
    }
}
