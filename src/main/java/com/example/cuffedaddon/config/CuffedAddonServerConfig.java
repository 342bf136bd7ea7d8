/*
 * All values come from one shared builder: each static field calls define in declaration order,
 * and SPEC is built from whatever was defined before it. The four survival-access switches come
 * from one helper so they share a comment and a key pattern. Each switch is also wrapped in an
 * EnchantmentAcquisition with true as its second argument.
 */
package com.example.cuffedaddon.config;

import com.example.cuffedaddon.enchantment.EnchantmentAcquisition;

import net.minecraftforge.common.ForgeConfigSpec;

/** Server options, saved with each world. */
public final class CuffedAddonServerConfig {
    /**
     * Declared first because static initialisers run top to bottom; every define below would fail
     * on a null builder otherwise.
     */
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

    /**
     * Each call yields one key, for example enchantments.repellentSurvivalAccess, defaulting to
     * true.
     */
    public static final ForgeConfigSpec.BooleanValue REPELLENT_SURVIVAL = survivalAccess("repellent");
    public static final ForgeConfigSpec.BooleanValue ILLUSION_SURVIVAL = survivalAccess("illusion");
    public static final ForgeConfigSpec.BooleanValue GAZE_SURVIVAL = survivalAccess("restraintGaze");
    public static final ForgeConfigSpec.BooleanValue DECOMMAND_SURVIVAL = survivalAccess("decommand");

    public static final EnchantmentAcquisition ACQ_REPELLENT = new EnchantmentAcquisition(REPELLENT_SURVIVAL, true);
    public static final EnchantmentAcquisition ACQ_ILLUSION = new EnchantmentAcquisition(ILLUSION_SURVIVAL, true);
    public static final EnchantmentAcquisition ACQ_GAZE = new EnchantmentAcquisition(GAZE_SURVIVAL, true);
    public static final EnchantmentAcquisition ACQ_DECOMMAND = new EnchantmentAcquisition(DECOMMAND_SURVIVAL, true);

    /**
     * Must stay after every define: a value defined after build() would not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private CuffedAddonServerConfig() {
    }

    /**
     * The name is joined to the key without a separator, so "restraintGaze" gives
     * enchantments.restraintGazeSurvivalAccess. The comment attaches only to the define that
     * follows it.
     */
    private static ForgeConfigSpec.BooleanValue survivalAccess(String enchantment) {
        return BUILDER
                .comment("Survival access: enchanting table, librarians and loot. Off makes the enchantment treasure only.")
                .define("enchantments." + enchantment + "SurvivalAccess", true);
    }
}
