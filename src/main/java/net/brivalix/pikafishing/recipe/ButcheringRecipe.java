/*
 * Defines a shapeless crafting recipe that turns one matching stack, alone in the grid, into a
 * stack of the result item. matches checks the grid contents, assemble recomputes the count from
 * the matched stack by asking FishWeightCalculator whether it is giant, and getResultItem shows
 * only the base count. The map codec reads recipe data, and the stream codec sends the same three
 * fields in a fixed order.
 */
package net.brivalix.pikafishing.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Butchers exactly one matching fish, alone in the grid, into {@code baseCount} results.
 * Giant fish yield more.
 */
public final class ButcheringRecipe implements CraftingRecipe {

    private final Ingredient ingredient;
    /**
     * The codec limits this to 1–64 and defaults it to 1.
     */
    private final int baseCount;
    private final Item result;

    public ButcheringRecipe(Ingredient ingredient, int baseCount, Item result) {
        this.ingredient = ingredient;
        this.baseCount = baseCount;
        this.result = result;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Holds the single non-empty stack seen so far; if it is still EMPTY after the loop, the
        // grid was empty and nothing matches.
        ItemStack found = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (!stack.isEmpty()) {
                // A second occupied slot, or any stack the ingredient rejects, ends the match at
                // once. A fish plus any other item, even a second fish, crafts nothing.
                if (!found.isEmpty() || !ingredient.test(stack)) {
                    return false;
                }
                found = stack;
            }
        }
        return !found.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // Giant fish give one and a half times the base count, and always at least one more.
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (!stack.isEmpty() && ingredient.test(stack)) {
                // Worked: baseCount 1 gives floor(1.5)=1, so the max lifts it to 2; baseCount 3
                // gives floor(4.5)=4; baseCount 4 gives 6.
                int count = FishWeightCalculator.isGiantFish(stack)
                        ? Math.max((int) Math.floor(baseCount * 1.5), baseCount + 1)
                        : baseCount;
                return new ItemStack(result, count);
            }
        }
        // Returned when no slot holds a stack the ingredient accepts, for example an empty grid.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Any grid with at least one cell fits, since the recipe uses a single occupied slot.
        return width * height >= 1;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // Shows the base count only, because the giant bonus depends on the actual stack and is
        // applied only in assemble.
        return new ItemStack(result, baseCount);
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        NonNullList<Ingredient> ingredients = NonNullList.create();
        ingredients.add(ingredient);
        return ingredients;
    }

    @Override
    public CraftingBookCategory category() {
        return CraftingBookCategory.MISC;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    /**
     * The ingredient is required and must be non-empty. The result is optional and falls back to
     * ModItems' raw_fish_fillet. Encoding always writes a result, because the getter wraps it in
     * Optional.of.
     */
    private static final MapCodec<ButcheringRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(recipe -> recipe.ingredient),
            Codec.intRange(1, 64).optionalFieldOf("base_count", 1).forGetter(recipe -> recipe.baseCount),
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("result").forGetter(recipe -> Optional.of(recipe.result))
    ).apply(instance,
            (ingredient, baseCount, result) -> new ButcheringRecipe(ingredient, baseCount, result.orElseGet(() -> ModItems.get("raw_fish_fillet")))));

    public static final RecipeSerializer<ButcheringRecipe> SERIALIZER = new RecipeSerializer<>() {
        @Override
        public MapCodec<ButcheringRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ButcheringRecipe> streamCodec() {
            // Writes the ingredient, the base count and the result's registry key in that order.
            // The decoder reads them back in the same order, so both sides must change together.
            return StreamCodec.of(
                    (buf, recipe) -> {
                        Ingredient.CONTENTS_STREAM_CODEC.encode(buf, recipe.ingredient);
                        buf.writeVarInt(recipe.baseCount);
                        buf.writeResourceLocation(BuiltInRegistries.ITEM.getKey(recipe.result));
                    },
                    buf -> new ButcheringRecipe(Ingredient.CONTENTS_STREAM_CODEC.decode(buf), buf.readVarInt(),
                            BuiltInRegistries.ITEM.get(buf.readResourceLocation()))
            );
        }
    };
}
