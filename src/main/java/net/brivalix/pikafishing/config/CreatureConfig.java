/*
 * Registers creature settings by delegating to NaturalSpawnConfig on the same builder.
 */
package net.brivalix.pikafishing.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CreatureConfig {
	private CreatureConfig() {
	}

	public static void register(ModConfigSpec.Builder builder) {
		NaturalSpawnConfig.register(builder);
	}
}
