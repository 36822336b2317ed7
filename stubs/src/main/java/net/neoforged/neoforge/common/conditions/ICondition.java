// Plain stand-in for NeoForge's ICondition (net.neoforged.neoforge.common.conditions.ICondition).
package net.neoforged.neoforge.common.conditions;

import java.util.Collection;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A load condition of a data file (recipe, loot...). */
public interface ICondition {
    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    /** What a condition may look at while data loads. */
    interface IContext {
        IContext EMPTY = new IContext() {
            @Override
            public <T> Map<net.minecraft.resources.ResourceLocation, Collection<Holder<T>>> getAllTags(ResourceKey<? extends net.minecraft.core.Registry<T>> registry) {
                return Map.of();
            }
        };

        default <T> boolean isTagLoaded(TagKey<T> key) {
            return getAllTags(key.registry()).containsKey(key.location());
        }

        <T> Map<net.minecraft.resources.ResourceLocation, Collection<Holder<T>>> getAllTags(ResourceKey<? extends net.minecraft.core.Registry<T>> registry);
    }
}
