// Plain stand-in for NeoForge's IGlobalLootModifier (net.neoforged.neoforge.common.loot.IGlobalLootModifier).
package net.neoforged.neoforge.common.loot;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Changes the drops of every loot table it applies to. */
public interface IGlobalLootModifier {
    /** Codec of a modifier's "conditions" list, each condition kept as its JSON (written as an empty list). */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(LootItemCondition[] input, DynamicOps<T> ops, T prefix) {
            // Ignores the given conditions and prefix and always writes an empty list, whereas
            // NeoForge's codec writes each condition out.
            return DataResult.success(ops.createList(java.util.stream.Stream.empty()));
        }

        @Override
        public <T> DataResult<Pair<LootItemCondition[], T>> decode(DynamicOps<T> ops, T input) {
            com.google.gson.JsonElement json = ops.convertTo(com.mojang.serialization.JsonOps.INSTANCE, input);
            if (!json.isJsonArray()) {
                return DataResult.error(() -> "Conditions are not a list: " + json);
            }
            java.util.List<LootItemCondition> conditions = new java.util.ArrayList<>();
            json.getAsJsonArray().forEach(element -> conditions.add(LootItemCondition.fromJson(element.getAsJsonObject())));
            return DataResult.success(Pair.of(conditions.toArray(new LootItemCondition[0]), input));
        }
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}
