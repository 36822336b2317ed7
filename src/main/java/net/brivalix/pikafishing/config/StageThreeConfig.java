/*
 * Exposes the shared common config spec under another class name; it cannot be instantiated.
 */
package net.brivalix.pikafishing.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class StageThreeConfig {
    public static final ModConfigSpec SPEC = PikafishingCommonConfig.SPEC;

    private StageThreeConfig() {
    }
}
