// Plain stand-in for Minecraft's RecipeOutput (net.minecraft.data.recipes.RecipeOutput).
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.conditions.ICondition;

public interface RecipeOutput {
    void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement, ICondition... conditions);

    default void accept(ResourceLocation id, Recipe<?> recipe, AdvancementHolder advancement) {
        accept(id, recipe, advancement, new ICondition[0]);
    }

    // The builders here describe their recipe as its JSON (the cooking recipe classes are not modelled).
    default void acceptJson(ResourceLocation id, JsonObject recipe, AdvancementHolder advancement) {
    }

    Advancement.Builder advancement();
}
