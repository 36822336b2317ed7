// Plain stand-in for Minecraft's MappedRegistry (net.minecraft.core.MappedRegistry).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T>, HolderOwner<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    private final Map<TagKey<T>, Set<T>> tagMembers = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Holder.Reference<T> registerEntry(ResourceKey<T> entryKey, T value) {
        // Registering a location that is already present rebinds its holder to the new value and
        // keeps its id, whereas Minecraft's registry throws on a duplicate key. This stub has no
        // frozen state either, so entries can still be added after startup.
        Holder.Reference<T> existing = byLocation.get(entryKey.location());
        if (existing != null) {
            byValue.remove(existing.isBound() ? existing.value() : null);
            existing.bindValue(value);
            byValue.put(value, existing);
            toId.put(value, byId.indexOf(existing));
            return existing;
        }
        Holder.Reference<T> holder = new Holder.Reference<>(this, entryKey, value);
        toId.put(value, byId.size());
        byId.add(holder);
        byLocation.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        return registerEntry(entryKey, value);
    }

    protected T defaultValue() {
        return null;
    }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = id == null ? null : byLocation.get(id);
        return holder == null ? defaultValue() : holder.value();
    }

    @Override
    public T get(ResourceKey<T> entryKey) {
        return entryKey == null ? defaultValue() : get(entryKey.location());
    }

    @Override
    public Optional<T> getOptional(ResourceLocation id) {
        Holder.Reference<T> holder = id == null ? null : byLocation.get(id);
        return holder == null ? Optional.empty() : Optional.of(holder.value());
    }

    @Override
    public Optional<T> getOptional(ResourceKey<T> entryKey) {
        return entryKey == null ? Optional.empty() : getOptional(entryKey.location());
    }

    @Override
    public T getOrThrow(ResourceKey<T> entryKey) {
        return getOptional(entryKey).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + entryKey));
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? defaultKey() : holder.key().location();
    }

    protected ResourceLocation defaultKey() {
        return null;
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? Optional.empty() : Optional.of(holder.key());
    }

    @Override
    public int getId(T value) {
        Integer id = toId.get(value);
        return id == null ? IdMap.DEFAULT : id;
    }

    @Override
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id).value() : defaultValue();
    }

    @Override
    public int size() {
        return byId.size();
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byLocation.containsKey(id);
    }

    @Override
    public boolean containsKey(ResourceKey<T> entryKey) {
        return entryKey != null && byLocation.containsKey(entryKey.location());
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> map = new LinkedHashMap<>();
        for (Holder.Reference<T> holder : byId) {
            map.put(holder.key(), holder.value());
        }
        return Collections.unmodifiableSet(map.entrySet());
    }

    @Override
    public Set<ResourceKey<T>> registryKeySet() {
        Set<ResourceKey<T>> keys = new LinkedHashSet<>();
        for (Holder.Reference<T> holder : byId) {
            keys.add(holder.key());
        }
        return keys;
    }

    @Override
    public Stream<T> stream() {
        return byId.stream().map(Holder.Reference::value);
    }

    @Override
    public Iterator<T> iterator() {
        return stream().toList().iterator();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(int id) {
        return id >= 0 && id < byId.size() ? Optional.of(byId.get(id)) : Optional.empty();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byLocation.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return entryKey == null ? Optional.empty() : getHolder(entryKey.location());
    }

    @Override
    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> entryKey) {
        return getHolder(entryKey).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + entryKey));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return byId.stream();
    }

    // Tags

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    @Override
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        HolderSet.Named<T> set = tags.get(tag);
        return set == null ? List.of() : set;
    }

    @Override
    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, t -> new HolderSet.Named<>(this, t));
    }

    @Override
    public Stream<TagKey<T>> getTagNames() {
        return new ArrayList<>(tags.keySet()).stream();
    }

    @Override
    public boolean isInTag(TagKey<T> tag, T value) {
        Set<T> members = tagMembers.get(tag);
        return members != null && members.contains(value);
    }

    @Override
    public void bindTag(TagKey<T> tag, Collection<? extends T> values) {
        Set<T> members = Collections.newSetFromMap(new IdentityHashMap<>());
        List<Holder<T>> holders = new ArrayList<>();
        for (T value : values) {
            if (members.add(value)) {
                holders.add(wrapAsHolder(value));
            }
        }
        tagMembers.put(tag, members);
        getOrCreateTag(tag).bind(holders);
    }

    @Override
    public void resetTags() {
        tags.clear();
        tagMembers.clear();
    }

    // Codecs by id

    @Override
    public Codec<T> byNameCodec() {
        // An unknown id decodes to defaultValue(), null here, and an unknown value encodes to
        // defaultKey(), whereas Minecraft's codec reports an error result for an unknown entry.
        return ResourceLocation.CODEC.xmap(this::get, this::getKey);
    }

    @Override
    public Codec<Holder<T>> holderByNameCodec() {
        // An unknown id becomes a direct holder of get(id) rather than an error result as in
        // Minecraft.
        return ResourceLocation.CODEC.xmap(id -> wrapAsHolder(get(id)), holder -> getKey(holder.value()));
    }

    // Lookup view

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return lookup;
    }

    private final HolderLookup.RegistryLookup<T> lookup = new HolderLookup.RegistryLookup<>() {
        @Override
        public ResourceKey<? extends Registry<? extends T>> key() {
            return MappedRegistry.this.key;
        }

        @Override
        public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
            return getHolder(entryKey);
        }

        @Override
        public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
            return getTag(tag);
        }

        @Override
        public Stream<Holder.Reference<T>> listElements() {
            return holders();
        }

        @Override
        public Stream<HolderSet.Named<T>> listTags() {
            return new ArrayList<>(tags.values()).stream();
        }
    };

    @Override
    public String toString() {
        return "Registry[" + key + " (" + byId.size() + ")]";
    }
}
