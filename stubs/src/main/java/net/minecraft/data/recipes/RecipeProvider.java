// Plain stand-in for Minecraft's RecipeProvider (net.minecraft.data.recipes.RecipeProvider).
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.conditions.ICondition;

// Runs buildRecipes and writes each recipe to data/<ns>/recipe/<path>.json and its unlock advancement
// to data/<ns>/advancement/<advancement path>.json.
public class RecipeProvider implements DataProvider {
    protected final PackOutput.PathProvider recipePathProvider;
    protected final PackOutput.PathProvider advancementPathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.advancementPathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(provider -> run(output, provider));
    }

    protected CompletableFuture<?> run(CachedOutput output, HolderLookup.Provider provider) {
        Set<ResourceLocation> seen = new HashSet<>();
        List<CompletableFuture<?>> writes = new ArrayList<>();
        RecipeOutput recipeOutput = new RecipeOutput() {
            @Override
            public void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... conditions) {
                // Only the serializer id goes into the JSON here, and any conditions are dropped;
                // the game's provider encodes the whole recipe with its codec and writes its
                // conditions with it.
                JsonObject json = new JsonObject();
                ResourceLocation serializer = BuiltInRegistries.RECIPE_SERIALIZER.getKey(recipe.getSerializer());
                json.addProperty("type", String.valueOf(serializer));
                acceptJson(id, json, advancement);
            }

            @Override
            public void acceptJson(ResourceLocation id, JsonObject recipe, AdvancementHolder advancement) {
                if (!seen.add(id)) {
                    throw new IllegalStateException("Duplicate recipe " + id);
                }
                writes.add(DataProvider.saveStable(output, recipe, recipePathProvider.json(id)));
                if (advancement != null) {
                    writes.add(DataProvider.saveStable(output, advancementJson(id, advancement),
                            advancementPathProvider.json(advancement.id())));
                }
            }

            @Override
            public Advancement.Builder advancement() {
                return Advancement.Builder.recipeAdvancement().parent(RecipeBuilder.ROOT_RECIPE_ADVANCEMENT);
            }
        };
        buildRecipes(recipeOutput, provider);
        return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
    }

    protected void buildRecipes(RecipeOutput output, HolderLookup.Provider registries) {
        buildRecipes(output);
    }

    protected void buildRecipes(RecipeOutput output) {
    }

    /**
     * The advancement JSON is assembled by hand here, adding the recipe_unlocked criterion, one
     * any-of requirement and the recipe reward; in the game the recipe builder adds these, and the
     * output encodes the advancement with its codec.
     */
    private static JsonObject advancementJson(ResourceLocation recipeId, AdvancementHolder advancement) {
        JsonObject json = new JsonObject();
        advancement.value().parent().ifPresent(parent -> json.addProperty("parent", parent.toString()));
        JsonObject criteria = new JsonObject();
        JsonArray anyOf = new JsonArray();
        JsonObject unlocked = new JsonObject();
        unlocked.addProperty("trigger", "minecraft:recipe_unlocked");
        JsonObject unlockedConditions = new JsonObject();
        unlockedConditions.addProperty("recipe", recipeId.toString());
        unlocked.add("conditions", unlockedConditions);
        criteria.add("has_the_recipe", unlocked);
        anyOf.add("has_the_recipe");
        for (Map.Entry<String, Criterion<?>> entry : advancement.value().criteria().entrySet()) {
            JsonObject criterion = new JsonObject();
            criterion.addProperty("trigger", String.valueOf(BuiltInRegistries.TRIGGER_TYPES.getKey(entry.getValue().trigger())));
            criterion.add("conditions", entry.getValue().triggerInstance().conditionsJson());
            criteria.add(entry.getKey(), criterion);
            anyOf.add(entry.getKey());
        }
        json.add("criteria", criteria);
        JsonArray requirements = new JsonArray();
        requirements.add(anyOf);
        json.add("requirements", requirements);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(recipeId.toString());
        rewards.add("recipes", recipes);
        json.add("rewards", rewards);
        return json;
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    protected static String getHasName(ItemLike item) {
        return "has_" + getItemName(item);
    }

    protected static String getItemName(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
    }

    @Override
    public String getName() {
        return "Recipes";
    }
}
