// Plain stand-in for Minecraft's LootItemCondition (net.minecraft.world.level.storage.loot.predicates.LootItemCondition).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

/** A test on a loot roll, read from the JSON shapes of loot data. */
public interface LootItemCondition extends Predicate<LootContext> {
    /** Reads and writes a condition through its JSON form. */
    Codec<LootItemCondition> DIRECT_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(LootItemCondition input, DynamicOps<T> ops, T prefix) {
            if (input instanceof Json json) {
                return DataResult.success(JsonOps.INSTANCE.convertTo(ops, json.json()));
            }
            return DataResult.error(() -> "Cannot encode condition " + input);
        }

        @Override
        public <T> DataResult<Pair<LootItemCondition, T>> decode(DynamicOps<T> ops, T input) {
            JsonElement json = ops.convertTo(JsonOps.INSTANCE, input);
            if (!json.isJsonObject()) {
                return DataResult.error(() -> "Condition is not an object: " + json);
            }
            return DataResult.success(Pair.of(fromJson(json.getAsJsonObject()), input));
        }
    };

    static LootItemCondition fromJson(JsonObject json) {
        return new Json(json);
    }

    /** A condition kept as its JSON and evaluated by LootTable's reader. */
    record Json(JsonObject json) implements LootItemCondition {
        @Override
        public boolean test(LootContext context) {
            return LootTable.testCondition(json, context);
        }
    }
}
