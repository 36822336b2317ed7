/*
 * Builds the one ModConfigSpec by handing a shared builder to each section's register in turn; the
 * call order sets the section order, and all value handles are assigned here before build.
 */
package net.brivalix.pikafishing.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Entrypoint of the mod's configuration spec. Sections are split per concern. */
public final class PikafishingCommonConfig {
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        PikafishingConfig.register(builder);
        FishWeightConfig.register(builder);
        FishCrateConfig.register(builder);
        StorageBagConfig.register(builder);
        FishLootConfig.register(builder);
        FishBehaviorConfig.register(builder);
        FishingMinigameConfig.register(builder);
        SpecimenConfig.register(builder);
        CreatureConfig.register(builder);
        SPEC = builder.build();
    }

    private PikafishingCommonConfig() {}
}
