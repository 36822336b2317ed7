// Plain stand-in for Minecraft's RegistryAccess (net.minecraft.core.RegistryAccess).
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    Stream<RegistryEntry<?>> registries();

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    @Override
    default Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
        return registries().map(RegistryEntry::key);
    }

    default Frozen freeze() {
        return this instanceof Frozen frozen ? frozen : new ImmutableRegistryAccess(registries().map(RegistryEntry::value).toList());
    }

    // The given registries alone: the registry of registries holds no data-driven ones.
    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new ImmutableRegistryAccess(registries.stream().map(r -> (Registry<?>) r).toList(), false);
    }

    // For the stand-ins' servers and levels: built-in registries plus the shared data-driven ones (biomes, enchantments, damage types...).
    static Frozen builtInAndShared() {
        return new ImmutableRegistryAccess(BuiltInRegistries.REGISTRY.stream().map(r -> (Registry<?>) r).toList());
    }

    // The one registry of this process for a key: the built-in one, or else a shared data-driven one made on first use.
    @SuppressWarnings("unchecked")
    static <E> Registry<E> sharedRegistry(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> builtIn = BuiltInRegistries.REGISTRY.get(key.location());
        if (builtIn != null) {
            return (Registry<E>) builtIn;
        }
        synchronized (ImmutableRegistryAccess.SHARED) {
            return (Registry<E>) ImmutableRegistryAccess.SHARED.computeIfAbsent(key.location(),
                    id -> new MappedRegistry<>((ResourceKey<? extends Registry<Object>>) (ResourceKey<?>) key));
        }
    }

    interface Frozen extends RegistryAccess {
    }

    record RegistryEntry<T>(ResourceKey<? extends Registry<T>> key, Registry<T> value) {
        static <T> RegistryEntry<T> of(Registry<T> registry) {
            return new RegistryEntry<>(registry.key(), registry);
        }
    }

    class ImmutableRegistryAccess implements Frozen {
        static final Map<ResourceLocation, Registry<?>> SHARED = new LinkedHashMap<>();

        private final Map<ResourceLocation, Registry<?>> registries = new LinkedHashMap<>();
        private final boolean withShared;

        public ImmutableRegistryAccess(Collection<? extends Registry<?>> registries) {
            this(registries, true);
        }

        ImmutableRegistryAccess(Collection<? extends Registry<?>> registries, boolean withShared) {
            this.withShared = withShared;
            for (Registry<?> registry : registries) {
                this.registries.put(registry.key().location(), registry);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<?> own = registries.get(key.location());
            if (own != null || !withShared) {
                return Optional.ofNullable((Registry<E>) own);
            }
            // With withShared set, an unknown key gets an empty shared registry made on first use,
            // so the result is never empty. Minecraft's access returns empty for a registry it
            // lacks, which registryOrThrow then reports.
            return Optional.of(RegistryAccess.sharedRegistry(key));
        }

        @Override
        public Stream<RegistryEntry<?>> registries() {
            Map<ResourceLocation, Registry<?>> all = new LinkedHashMap<>(registries);
            synchronized (SHARED) {
                if (withShared) {
                    SHARED.forEach(all::putIfAbsent);
                }
            }
            return all.values().stream().map(RegistryEntry::of);
        }
    }
}
