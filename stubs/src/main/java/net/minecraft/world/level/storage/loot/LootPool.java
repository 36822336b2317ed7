// Plain stand-in for Minecraft's LootPool (net.minecraft.world.level.storage.loot.LootPool).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** One pool of a loot table, read from its JSON: rolls, bonus rolls, entries, conditions, functions. */
public class LootPool {
    private final JsonElement rolls;
    private final JsonElement bonusRolls;
    private final List<JsonObject> entries = new ArrayList<>();
    private final JsonArray conditions;
    private final JsonArray functions;

    public LootPool(JsonObject json) {
        this.rolls = json.has("rolls") ? json.get("rolls") : null;
        this.bonusRolls = json.has("bonus_rolls") ? json.get("bonus_rolls") : null;
        if (json.has("entries")) {
            for (JsonElement entry : json.getAsJsonArray("entries")) {
                entries.add(entry.getAsJsonObject());
            }
        }
        this.conditions = json.has("conditions") ? json.getAsJsonArray("conditions") : new JsonArray();
        this.functions = json.has("functions") ? json.getAsJsonArray("functions") : new JsonArray();
    }

    public List<JsonObject> getEntries() {
        return entries;
    }

    /** Rolls the pool: each roll picks one entry by weight (weight + quality * luck) among those whose conditions pass. */
    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        if (!LootTable.testConditions(conditions, context)) {
            return;
        }
        RandomSource random = context.getRandom();
        // A uniform roll count is drawn as a float and rounded, so with uniform 1 to 3 the counts
        // 1, 2 and 3 come up 25%, 50% and 25%. Minecraft draws a whole count with each value
        // equally likely.
        int count = Math.round(LootTable.number(rolls, random, 1.0F))
                + (int) Math.floor(LootTable.number(bonusRolls, random, 0.0F) * context.getLuck());
        Consumer<ItemStack> withFunctions = stack -> output.accept(LootTable.applyFunctions(functions, stack, context));
        for (int i = 0; i < count; i++) {
            rollOnce(withFunctions, context);
        }
    }

    private void rollOnce(Consumer<ItemStack> output, LootContext context) {
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject entry : entries) {
            LootTable.expandEntry(entry, context, candidates);
        }
        if (candidates.isEmpty()) {
            return;
        }
        // A lone candidate is made even when its weight comes to zero. Minecraft's pool leaves out
        // zero-weight entries before choosing, so such an entry gives nothing there.
        if (candidates.size() == 1) {
            LootTable.createItems(candidates.get(0), output, context);
            return;
        }
        int total = 0;
        int[] weights = new int[candidates.size()];
        for (int i = 0; i < candidates.size(); i++) {
            weights[i] = LootTable.weightOf(candidates.get(i), context.getLuck());
            total += weights[i];
        }
        if (total <= 0) {
            return;
        }
        int pick = context.getRandom().nextInt(total);
        for (int i = 0; i < candidates.size(); i++) {
            pick -= weights[i];
            if (pick < 0) {
                LootTable.createItems(candidates.get(i), output, context);
                return;
            }
        }
    }
}
