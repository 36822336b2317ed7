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
    /**
     * Codec of a modifier's "conditions" list. The stand-in keeps no loot condition types, so the
     * list is read as no conditions (the modifier applies everywhere) and written as an empty list.
     */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(LootItemCondition[] input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createList(java.util.stream.Stream.empty()));
        }

        @Override
        public <T> DataResult<Pair<LootItemCondition[], T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(Pair.of(new LootItemCondition[0], input));
        }
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    MapCodec<? extends IGlobalLootModifier> codec();
}
