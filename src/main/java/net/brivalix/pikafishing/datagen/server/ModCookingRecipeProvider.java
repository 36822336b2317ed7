/*
 * Emits cooking recipes for four raw-to-cooked item pairs in the pikafishing namespace. For each
 * pair, buildRecipes looks up both items in the item registry and fails if either is absent. It
 * then saves a furnace, a campfire and a smoker recipe that share one ingredient, experience value
 * and unlock criterion. Recipe ids sit under cooking/, and the _campfire and _smoker suffixes keep
 * the three ids of a pair distinct.
 */
package net.brivalix.pikafishing.datagen.server;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * 鱼类与虾蟹肉的熔炉、烟熏炉和营火配方。
 */
public final class ModCookingRecipeProvider extends RecipeProvider {
    private static final List<CookingRecipe> RECIPES = List.of(
            new CookingRecipe("raw_crab_meat", "cooked_crab_meat", 0.35F),
            new CookingRecipe("raw_crustacean_tail", "cooked_crustacean_tail", 0.35F),
            new CookingRecipe("raw_fish_fillet", "cooked_fish_fillet", 0.35F),
            new CookingRecipe("raw_tentacle", "cooked_tentacle", 0.35F)
    );

    public ModCookingRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookup) {
        super(output, lookup);
    }

    @Override
    protected void buildRecipes(RecipeOutput consumer) {
        for (CookingRecipe recipe : RECIPES) {
            // These lookups run at datagen time, so the mod's items must already be registered. An
            // absent id yields null here rather than an exception.
            Item ingredient = BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("pikafishing", recipe.ingredient())).orElse(null);
            Item result = BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("pikafishing", recipe.result())).orElse(null);
            if (ingredient == null || result == null) {
                throw new IllegalStateException("数据生成配方引用了未注册物品: " + recipe);
            }

            Ingredient input = Ingredient.of(ingredient);
            Criterion<InventoryChangeTrigger.TriggerInstance> criterion = InventoryChangeTrigger.TriggerInstance.hasItems(ingredient);
            // Cook times are in ticks: 200 for the furnace, 600 for the campfire and 100 for the
            // smoker, so the smoker cooks in half the furnace time.
            SimpleCookingRecipeBuilder.smelting(input, RecipeCategory.FOOD, result, recipe.experience(), 200)
                    .unlockedBy("has_ingredient", criterion)
                    .save(consumer, id(recipe.result()));
            SimpleCookingRecipeBuilder.campfireCooking(input, RecipeCategory.FOOD, result, recipe.experience(), 600)
                    .unlockedBy("has_ingredient", criterion)
                    .save(consumer, id(recipe.result() + "_campfire"));
            SimpleCookingRecipeBuilder.smoking(input, RecipeCategory.FOOD, result, recipe.experience(), 100)
                    .unlockedBy("has_ingredient", criterion)
                    .save(consumer, id(recipe.result() + "_smoker"));
        }
    }

    /**
     * Example: raw_fish_fillet produces pikafishing:cooking/cooked_fish_fillet,
     * cooking/cooked_fish_fillet_campfire and cooking/cooked_fish_fillet_smoker.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "cooking/" + path);
    }


    /**
     * One raw-to-cooked pair: item paths without a namespace, plus the experience granted for each
     * cook.
     */
    private record CookingRecipe(String ingredient, String result, float experience) {
    }
}
