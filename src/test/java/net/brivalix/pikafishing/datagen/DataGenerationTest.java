/*
 * Runs the datagen entry point once into a JUnit temporary directory and checks the JSON it
 * writes. read parses one generated file by its path under that directory. The first test checks
 * cooking recipes, tag values and an item model; the second compares fresh output with copies of
 * the same files kept on the test classpath.
 */
package net.brivalix.pikafishing.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import host.PikafishingHost;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The datagen start gathers the mod's providers and writes recipes, tags and models. */
class DataGenerationTest {
    /**
     * Static, so one directory is shared by both tests and generation runs only once.
     */
    @TempDir
    static Path output;

    @BeforeAll
    static void generate() throws IOException {
        // The first argument selects data generation and the second gives the output directory.
        PikafishingHost.main(new String[] {"datagen", output.toString()});
    }

    private static JsonObject read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(output.resolve(file))).getAsJsonObject();
    }

    @Test
    void cookingRecipesTagsAndModelsAreWrittenForTwoItems() throws IOException {
        JsonObject smelting = read("data/pikafishing/recipe/cooking/cooked_crab_meat.json");
        assertEquals("minecraft:smelting", smelting.get("type").getAsString());
        assertEquals("pikafishing:raw_crab_meat", smelting.getAsJsonObject("ingredient").get("item").getAsString());
        // Cooking times in ticks: 200 for smelting, 600 for the campfire and 100 for the smoker.
        assertEquals(200, smelting.get("cookingtime").getAsInt());
        assertEquals(600, read("data/pikafishing/recipe/cooking/cooked_tentacle_campfire.json").get("cookingtime").getAsInt());
        assertEquals(100, read("data/pikafishing/recipe/cooking/cooked_tentacle_smoker.json").get("cookingtime").getAsInt());

        // Bare catalog values get the mod's namespace; "minecraft:cod" stays vanilla.
        String medium = read("data/pikafishing/tags/item/fishes_medium.json").toString();
        assertTrue(medium.contains("\"pikafishing:carp\"") && medium.contains("\"minecraft:cod\""), medium);
        assertTrue(Files.exists(output.resolve("data/pikafishing/tags/item/fish_behavior/calm.json")));

        JsonObject model = read("assets/pikafishing/models/item/kukri.json");
        assertEquals("minecraft:item/generated", model.get("parent").getAsString());
        assertEquals("pikafishing:item/kukri", model.getAsJsonObject("textures").get("layer0").getAsString());
    }

    @Test
    void keptGeneratedResourcesMatchAFreshRun() throws IOException {
        for (String file : List.of("data/pikafishing/recipe/cooking/cooked_fish_fillet_smoker.json",
                "data/pikafishing/tags/item/fishes_small.json", "assets/pikafishing/models/item/storage_bag.json")) {
            // A kept file missing from the classpath becomes null, so the comparison fails with
            // the file name instead of throwing; try-with-resources accepts the null stream.
            try (InputStream kept = DataGenerationTest.class.getResourceAsStream("/" + file)) {
                assertEquals(Files.readString(output.resolve(file)),
                        kept == null ? null : new String(kept.readAllBytes(), StandardCharsets.UTF_8), file);
            }
        }
    }
}
