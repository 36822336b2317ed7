/*
 * Declares the natural_spawns list of "entity_id=weight,rolls" strings and looks up one entity
 * type's pair from it. get scans the list in order and returns the first entry whose text begins
 * with the type's registry id followed by '='. It reports DISABLED (weight 0, rolls 0) when the
 * list is not yet registered, when no entry matches or when a number cannot be parsed.
 */
package net.brivalix.pikafishing.config;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class NaturalSpawnConfig {
    private static ModConfigSpec.ConfigValue<List<? extends String>> SETTINGS;

    private NaturalSpawnConfig() {}

    public static void register(ModConfigSpec.Builder builder) {
        builder.comment("生物的自然生成权重", "Natural spawn weights of the mod's waterlife.")
               .push("natural_spawns");
        builder.comment(
                "生物自然生成频率",
                "格式: \"实体ID=注入权重,判定次数\"",
                "注入权重为 0 时关闭该生物的群系注入；判定次数为 0 时必定通过，数值越大每次生成越稀有",
                "群系、群体数量、流体与栖息地要求仍由模组的自然生成设计决定",
                "Natural-waterlife spawn frequency.",
                "Format: \"entity_id=weight,rolls\".",
                "Weight 0 disables biome injection; rolls 0 always passes and higher values make each spawn attempt rarer.",
                "Biome, group size, fluid and habitat requirements remain defined by the mod's natural-spawn design.");
        // The regex requires a lowercase namespace:path, then '=' and two runs of digits separated
        // by a comma, so entries reaching get have no sign or spaces.
        SETTINGS = builder.defineListAllowEmpty("settings", NaturalSpawnConfig::defaults,
                value -> value instanceof String text
                        && text.matches("[a-z0-9_.-]+:[a-z0-9_/.-]+=[0-9]+,[0-9]+"));
        builder.pop();
    }

    public static SpawnSettings get(EntityType<?> type) {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        if (id == null || SETTINGS == null) {
            return SpawnSettings.DISABLED;
        }
        // Including '=' in the prefix stops an id from matching an entry for a longer id that
        // merely starts with it.
        String prefix = id + "=";
        for (String entry : SETTINGS.get()) {
            if (!entry.startsWith(prefix)) {
                continue;
            }
            String[] values = entry.substring(prefix.length()).split(",", 2);
            try {
                return new SpawnSettings(
                        Math.max(0, Integer.parseInt(values[0])),
                        Math.max(0, Integer.parseInt(values[1])));
            } catch (NumberFormatException ignored) {
                // Digits alone can still exceed the int range. Such an entry disables the type
                // instead of letting later entries for it be tried.
                return SpawnSettings.DISABLED;
            }
        }
        // Entities without a configured entry do not spawn naturally
        return SpawnSettings.DISABLED;
    }

    private static List<String> defaults() {
        return List.of(
                entry("largemouth_bass", 12), entry("crayfish", 10), entry("carp", 10),
                entry("eel", 5), entry("rainbow_trout", 8), entry("koi", 4),
                entry("red_koi", 1), entry("killifish", 6), entry("slimefish", 5),
                entry("brown_mushfin", 6), entry("blue_guppy", 12), entry("neon_tetra", 10),
                entry("silver_arowana", 4), entry("brine_shrimp", 8), entry("red_snapper", 6),
                entry("tuna", 6), entry("flying_fish", 6), entry("orange_seahorse", 8),
                entry("blue_starfish", 8), entry("red_lionfish", 5), entry("man_o_war", 2),
                entry("rock_lobster", 6), entry("sea_cucumber", 6), entry("sea_slug", 6),
                entry("silver_chimaera", 2), entry("krill", 8), entry("magmafish", 4));
    }

    private static String entry(String path, int weight) {
        // For example entry("carp", 10) gives "pikafishing:carp=10,0". Every default uses rolls 0,
        // which the config text describes as always passing.
        return "pikafishing:" + path + "=" + weight + ",0";
    }

    public record SpawnSettings(int weight, int rolls) {
        public static final SpawnSettings DISABLED = new SpawnSettings(0, 0);
    }
}
