/*
 * Defines a custom recipe type with one to four ingredient entries, each needing a count, that
 * accepts any layout of up to four stacks. findConsumption, used by matches and callable from
 * outside, works out how many items to take from each slot. First, a backtracking pass gives each
 * occupied slot's first item to an ingredient that still needs items. Then a maximum flow over a
 * slot-to-ingredient network spreads the rest of the required counts over the stacks' leftover
 * items. Both the map codec and the stream codec rebuild recipes through the validating
 * constructor.
 */
package net.brivalix.pikafishing.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.init.ModRecipeTypes;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Multi-ingredient specimen recipe with one output. Substitutions and duplicate input stacks are
 * solved as a matching problem, so arrangement and stack boundaries do not affect the result.
 */
public final class SpecimenCraftingRecipe implements Recipe<SpecimenCraftingInput> {

    /**
     * Caps both the number of ingredient entries and the number of occupied input slots.
     */
    private static final int MAX_INGREDIENTS = 4;

    private final List<IngredientCount> ingredients;
    private final ItemStack result;

    /**
     * The compact constructor enforces the 1–64 count for every source: codec, stream or direct
     * construction.
     */
    public record IngredientCount(Ingredient ingredient, int count) {
        public IngredientCount {
            if (count < 1 || count > 64) {
                throw new IllegalArgumentException("Ingredient count must be between 1 and 64");
            }
        }
    }

    /**
     * Stores an unmodifiable copy of the list and a copy of the result, so later changes to the
     * caller's objects do not reach the recipe.
     */
    public SpecimenCraftingRecipe(List<IngredientCount> ingredients, ItemStack result) {
        if (ingredients.isEmpty() || ingredients.size() > MAX_INGREDIENTS) {
            throw new IllegalArgumentException("Specimen crafting recipes need one to four ingredients");
        }
        this.ingredients = List.copyOf(ingredients);
        this.result = result.copy();
    }

    @Override
    public boolean matches(SpecimenCraftingInput container, Level level) {
        // Runs the full search on every call and discards the per-slot consumption it computes.
        return findConsumption(container) != null;
    }

    /**
     * Computes how many items to consume from each input slot, or returns null if the input does
     * not satisfy the recipe. Every occupied slot gives at least one item; a rejected branch is
     * undone before the next one is tried, so no stack is left half-consumed.
     */
    @Nullable
    public int[] findConsumption(SpecimenCraftingInput container) {
        List<Integer> occupiedSlots = new ArrayList<>();
        for (int slot = 0; slot < container.size(); slot++) {
            if (!container.getItem(slot).isEmpty()) {
                occupiedSlots.add(slot);
            }
        }
        // Checked before any search: an empty grid fails, and five occupied slots fail even if
        // five items are exactly what one ingredient needs.
        if (occupiedSlots.isEmpty() || occupiedSlots.size() > MAX_INGREDIENTS) {
            return null;
        }

        // Each stack must fit at least one ingredient, so a stray item in any slot rejects the
        // recipe.
        for (int slot : occupiedSlots) {
            if (ingredients.stream().noneMatch(ingredient -> ingredient.ingredient().test(container.getItem(slot)))) {
                return null;
            }
        }

        // consumption is indexed by container slot and stays 0 for empty slots; remaining follows
        // the order of the ingredients list.
        int[] consumption = new int[container.size()];
        int[] remaining = ingredients.stream().mapToInt(IngredientCount::count).toArray();
        // First assign one item of each occupied slot to a matching ingredient, then spread the
        // still required counts over the stacks.
        return assignMinimumConsumption(container, occupiedSlots, 0, remaining, consumption) ? consumption : null;
    }

    /**
     * Backtracks over occupied slots by position, trying ingredients in list order for each slot.
     * It reaches distributeRemainingConsumption only after every occupied slot has one item
     * assigned, and with at most four slots and four ingredients the branching stays small.
     */
    private boolean assignMinimumConsumption(
            SpecimenCraftingInput container,
            List<Integer> occupiedSlots,
            int position,
            int[] remaining,
            int[] consumption
    ) {
        if (position == occupiedSlots.size()) {
            return distributeRemainingConsumption(container, occupiedSlots, remaining, consumption);
        }
        ItemStack stack = container.getItem(occupiedSlots.get(position));
        int slot = occupiedSlots.get(position);
        for (int ingredientIndex = 0; ingredientIndex < ingredients.size(); ingredientIndex++) {
            IngredientCount ingredient = ingredients.get(ingredientIndex);
            // An ingredient whose count is used up cannot take another slot. For an entry of count
            // 1, two single-item stacks leave the second with nowhere to go, so the match fails.
            if (remaining[ingredientIndex] <= 0 || !ingredient.ingredient().test(stack)) {
                continue;
            }
            // Take one item of this slot for the ingredient; undone if the rest cannot be assigned.
            remaining[ingredientIndex]--;
            consumption[slot] = 1;
            if (assignMinimumConsumption(container, occupiedSlots, position + 1, remaining, consumption)) {
                return true;
            }
            // Undo both changes so the next ingredient is tried from the same state.
            consumption[slot] = 0;
            remaining[ingredientIndex]++;
        }
        // No ingredient can take this slot under the earlier choices, so the caller moves on to
        // its next option.
        return false;
    }

    /**
     * Builds a flow network in an adjacency matrix: source 0, then the slot nodes, then the
     * ingredient nodes, then the sink. For 2 slots and 3 ingredients, slots are nodes 1–2,
     * ingredients are 3–5, the sink is 6 and the matrix is 7 by 7.
     */
    private boolean distributeRemainingConsumption(
            SpecimenCraftingInput container,
            List<Integer> occupiedSlots,
            int[] remaining,
            int[] consumption
    ) {
        int remainingItems = 0;
        for (int count : remaining) {
            remainingItems += count;
        }
        // The one-per-slot pass already covered every count, so each slot gives exactly one item.
        if (remainingItems == 0) {
            return true;
        }

        int slotCount = occupiedSlots.size();
        int ingredientCount = ingredients.size();
        int source = 0;
        int slotStart = 1;
        int ingredientStart = slotStart + slotCount;
        int sink = ingredientStart + ingredientCount;
        int[][] residual = new int[sink + 1][sink + 1];
        int[] availableBySlot = new int[slotCount];
        for (int slotIndex = 0; slotIndex < slotCount; slotIndex++) {
            int slot = occupiedSlots.get(slotIndex);
            ItemStack stack = container.getItem(slot);
            // Items left after the one taken by the backtracking pass; a stack of one has 0 left
            // and adds no capacity.
            int available = stack.getCount() - consumption[slot];
            availableBySlot[slotIndex] = available;
            residual[source][slotStart + slotIndex] = available;
            for (int ingredientIndex = 0; ingredientIndex < ingredientCount; ingredientIndex++) {
                if (ingredients.get(ingredientIndex).ingredient().test(stack)) {
                    // A slot may feed any ingredient it matches, up to its remaining items.
                    residual[slotStart + slotIndex][ingredientStart + ingredientIndex] = available;
                }
            }
        }
        for (int ingredientIndex = 0; ingredientIndex < ingredientCount; ingredientIndex++) {
            // Each ingredient may pass to the sink only the count it still needs.
            residual[ingredientStart + ingredientIndex][sink] = remaining[ingredientIndex];
        }

        int flow = 0;
        int[] parent = new int[residual.length];
        // Repeats breadth-first augmenting paths until the required total is routed or no path
        // remains.
        while (flow < remainingItems && findAugmentingPath(residual, source, sink, parent)) {
            // The bottleneck starts at the amount still needed, so the flow never exceeds
            // remainingItems.
            int amount = remainingItems - flow;
            for (int node = sink; node != source; node = parent[node]) {
                amount = Math.min(amount, residual[parent[node]][node]);
            }
            for (int node = sink; node != source; node = parent[node]) {
                residual[parent[node]][node] -= amount;
                // The reverse capacity lets later paths move items from one ingredient to another
                // when a stack is better spent elsewhere.
                residual[node][parent[node]] += amount;
            }
            flow += amount;
        }
        // The leftover items cannot cover the counts under this first-item assignment, so false
        // makes the caller backtrack.
        if (flow != remainingItems) {
            return false;
        }
        for (int slotIndex = 0; slotIndex < slotCount; slotIndex++) {
            int slot = occupiedSlots.get(slotIndex);
            // Items drawn from a slot equal its capacity minus what is left on the source edge.
            // Worked: a stack of 5 with 1 already taken has capacity 4; if 1 remains, 3 are added,
            // for a total of 4.
            consumption[slot] += availableBySlot[slotIndex] - residual[source][slotStart + slotIndex];
        }
        return true;
    }

    /**
     * Breadth-first search over the matrix. A parent of -1 marks an unvisited node, and the source
     * is its own parent, which ends the caller's walk back along the path. It returns as soon as
     * the sink is reached, leaving the path in parent.
     */
    private static boolean findAugmentingPath(int[][] residual, int source, int sink, int[] parent) {
        Arrays.fill(parent, -1);
        parent[source] = source;
        // Each node is enqueued at most once, so a queue the size of the node count cannot
        // overflow.
        int[] queue = new int[residual.length];
        int read = 0;
        int write = 0;
        queue[write++] = source;
        while (read < write) {
            int current = queue[read++];
            for (int next = 0; next < residual.length; next++) {
                if (parent[next] == -1 && residual[current][next] > 0) {
                    parent[next] = current;
                    if (next == sink) {
                        return true;
                    }
                    queue[write++] = next;
                }
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(SpecimenCraftingInput container, HolderLookup.Provider registries) {
        // Returns a fresh copy so callers never change the stored result.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Needs one grid cell per ingredient entry, so three entries need at least three cells.
        return width * height >= ingredients.size();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // Display stacks carry the required count of each ingredient.
        NonNullList<Ingredient> values = NonNullList.create();
        for (IngredientCount ingredient : ingredients) {
            // Copies each display stack and sets its count to the required count, leaving the
            // ingredient's own stacks untouched.
            @SuppressWarnings("deprecation")
            ItemStack[] displayStacks = Arrays.stream(ingredient.ingredient().getItems())
                    .map(ItemStack::copy)
                    .peek(stack -> stack.setCount(ingredient.count()))
                    .toArray(ItemStack[]::new);
            values.add(Ingredient.of(displayStacks));
        }
        return values;
    }

    /**
     * This is the unmodifiable copy made in the constructor.
     */
    public List<IngredientCount> ingredientCounts() {
        return ingredients;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.SPECIMEN_CRAFTING.get();
    }

    /**
     * count may be omitted, in which case it defaults to 1.
     */
    private static final Codec<IngredientCount> INGREDIENT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(IngredientCount::ingredient),
            Codec.intRange(1, 64).optionalFieldOf("count", 1).forGetter(IngredientCount::count)
    ).apply(instance, IngredientCount::new));

    /**
     * Reports a data error for an empty or oversized list before the constructor runs, instead of
     * letting it throw. The result is read with the strict item stack codec.
     */
    private static final MapCodec<SpecimenCraftingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            INGREDIENT_CODEC.listOf()
                    .validate(list -> list.isEmpty() || list.size() > MAX_INGREDIENTS
                            ? DataResult.error(() -> "标本配方需要 1–4 种材料")
                            : DataResult.success(list))
                    .fieldOf("ingredients")
                    .forGetter(recipe -> recipe.ingredients),
            ItemStack.STRICT_CODEC.fieldOf("result").forGetter(recipe -> recipe.result)
    ).apply(instance, SpecimenCraftingRecipe::new));

    public static final RecipeSerializer<SpecimenCraftingRecipe> SERIALIZER = new RecipeSerializer<>() {
        @Override
        public MapCodec<SpecimenCraftingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, SpecimenCraftingRecipe> streamCodec() {
            // Layout: the entry count, then each ingredient followed by its count, then the
            // result. The decoder reads the same order.
            return StreamCodec.of(
                    (buffer, recipe) -> {
                        buffer.writeVarInt(recipe.ingredients.size());
                        for (IngredientCount entry : recipe.ingredients) {
                            Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, entry.ingredient());
                            buffer.writeVarInt(entry.count());
                        }
                        ItemStack.STREAM_CODEC.encode(buffer, recipe.result);
                    },
                    buffer -> {
                        int size = buffer.readVarInt();
                        // Rejects an out-of-range size before reading any entries.
                        if (size < 1 || size > MAX_INGREDIENTS) {
                            throw new IllegalArgumentException("标本配方材料数量超出范围");
                        }
                        List<IngredientCount> entries = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            // Java evaluates arguments left to right, so the ingredient is decoded
                            // before its count, matching the write order.
                            entries.add(new IngredientCount(Ingredient.CONTENTS_STREAM_CODEC.decode(buffer), buffer.readVarInt()));
                        }
                        // The constructor checks the list size again and copies the decoded
                        // result.
                        return new SpecimenCraftingRecipe(entries, ItemStack.STREAM_CODEC.decode(buffer));
                    }
            );
        }
    };
}
