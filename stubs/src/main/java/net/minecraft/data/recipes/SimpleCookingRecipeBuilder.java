// Plain stand-in for Minecraft's SimpleCookingRecipeBuilder (net.minecraft.data.recipes.SimpleCookingRecipeBuilder).
package net.minecraft.data.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

// Builds a smelting, smoking, blasting or campfire recipe and hands its JSON and unlock advancement to the output.
public class SimpleCookingRecipeBuilder implements RecipeBuilder {
    private final String type;
    private final RecipeCategory category;
    private final Item result;
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private String group;

    private SimpleCookingRecipeBuilder(String type, RecipeCategory category, ItemLike result, Ingredient ingredient,
            float experience, int cookingTime) {
        this.type = type;
        this.category = category;
        this.result = result.asItem();
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public static SimpleCookingRecipeBuilder smelting(Ingredient ingredient, RecipeCategory category, ItemLike result,
            float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:smelting", category, result, ingredient, experience, cookingTime);
    }

    public static SimpleCookingRecipeBuilder blasting(Ingredient ingredient, RecipeCategory category, ItemLike result,
            float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:blasting", category, result, ingredient, experience, cookingTime);
    }

    public static SimpleCookingRecipeBuilder smoking(Ingredient ingredient, RecipeCategory category, ItemLike result,
            float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:smoking", category, result, ingredient, experience, cookingTime);
    }

    public static SimpleCookingRecipeBuilder campfireCooking(Ingredient ingredient, RecipeCategory category, ItemLike result,
            float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:campfire_cooking", category, result, ingredient, experience, cookingTime);
    }

    @Override
    public SimpleCookingRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    @Override
    public SimpleCookingRecipeBuilder group(String group) {
        this.group = group;
        return this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        // The recipe_unlocked criterion, recipe reward and any-of requirement are left to the
        // output here, while the game's builder adds them to the advancement itself.
        Advancement.Builder advancement = output.advancement();
        criteria.forEach(advancement::addCriterion);
        ResourceLocation advancementId = id.withPrefix("recipes/" + category.getFolderName() + "/");
        output.acceptJson(id, toJson(), advancement.build(advancementId));
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        // The book category follows the given RecipeCategory here (FOOD gives food,
        // BUILDING_BLOCKS gives blocks, all else misc), while the game's builder picks it from the
        // result, such as food for an edible result.
        json.addProperty("category", category == RecipeCategory.FOOD ? "food"
                : category == RecipeCategory.BUILDING_BLOCKS ? "blocks" : "misc");
        if (group != null && !group.isEmpty()) {
            json.addProperty("group", group);
        }
        JsonElement ingredientJson = Ingredient.CODEC_NONEMPTY.encodeStart(JsonOps.INSTANCE, ingredient).getOrThrow();
        json.add("ingredient", ingredientJson);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("count", 1);
        resultJson.addProperty("id", String.valueOf(BuiltInRegistries.ITEM.getKey(result)));
        json.add("result", resultJson);
        json.addProperty("experience", experience);
        json.addProperty("cookingtime", cookingTime);
        return json;
    }
}
