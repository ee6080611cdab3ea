/*
 * Builds the mod's config spec from three options and copies their current values into public
 * static fields each time a config event fires. The options must be defined on BUILDER before SPEC
 * is built, or they would not be part of the spec. Other code reads the plain static fields rather
 * than the spec values.
 */
package com.priletix.thxhelicoptermodremastered;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "thxhelicoptermodremastered")
public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    
    // Define configuration options
    private static final ModConfigSpec.BooleanValue ENABLE_LOGGING = BUILDER
            .comment("Enable debug logging")
            .define("enable_logging", false);
    
    /**
     * Values outside 0 to 100 fall outside the range and are not accepted as they stand; 70 is the
     * default.
     */
    private static final ModConfigSpec.IntValue ROTOR_SPEED_PERCENT = BUILDER
            .comment("Rotor speed percentage")
            // defineInRange(key, default, min, max)
            .defineInRange("rotor_speed_percent", 70, 0, 100);
    
    private static final ModConfigSpec.DoubleValue MISSILE_BLAST_POWER = BUILDER
            .comment(
                "Missile explosion power. For reference, vanilla TNT is 4.0. "
                + "Lower this to reduce how much terrain a missile can destroy "
                + "(e.g. for servers that don't want players wiping out bases in seconds), "
                + "raise it for bigger explosions. Default is roughly 3x TNT."
            )
            .defineInRange("missile_blast_power", 12.0d, 1.0d, 50.0d);
    
    /**
     * Built after all three defines, so the spec contains every option above.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    // Variables to access config values
    public static boolean enableLogging;
    /**
     * Until onLoad first runs these hold Java defaults (false, 0, 0.0), not the spec defaults.
     */
    public static int rotorSpeedPercent;
    public static double missileBlastPower;

    /**
     * Subscribes to the base ModConfigEvent type, so it is called on reloads as well as on the
     * first load, and the cached fields then pick up edited values.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        enableLogging = ENABLE_LOGGING.get();
        rotorSpeedPercent = ROTOR_SPEED_PERCENT.get();
        missileBlastPower = MISSILE_BLAST_POWER.get();
    }
}
