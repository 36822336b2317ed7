// Plain stand-in for NeoForge's DeferredHolder (net.neoforged.neoforge.registries.DeferredHolder).
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * A holder for an entry registered later: it knows its key from the start and is bound to its
 * value when the registry's RegisterEvent runs (or finds the value in the registry by key).
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private volatile T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = Objects.requireNonNull(key);
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return create(ResourceKey.create(registryKey, id));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    /** The registered value; throws when not registered yet. */
    @Override
    public T get() {
        // When nothing is bound, this always throws NullPointerException, even if the registry
        // itself is absent; NeoForge's DeferredHolder throws IllegalStateException when the
        // registry is missing.
        T found = find();
        if (found == null) {
            throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return found;
    }

    @Override
    public T value() {
        return get();
    }

    public Optional<T> asOptional() {
        return Optional.ofNullable(find());
    }

    @SuppressWarnings("unchecked")
    private T find() {
        if (value == null) {
            Registry<R> registry = getRegistry();
            if (registry != null && registry.containsKey(key.location())) {
                value = (T) registry.get(key.location());
            }
        }
        return value;
    }

    /** Called by DeferredRegister when the value is registered. */
    void bind(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public Registry<R> getRegistry() {
        return (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public boolean isBound() {
        return find() != null;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean is(ResourceLocation id) {
        return key.location().equals(id);
    }

    @Override
    public boolean is(ResourceKey<R> other) {
        return key.equals(other);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        Registry<R> registry = getRegistry();
        return registry != null && isBound() && registry.isInTag(tag, get());
    }

    @Override
    public Stream<TagKey<R>> tags() {
        Registry<R> registry = getRegistry();
        if (registry == null || !isBound()) {
            return Stream.empty();
        }
        R bound = get();
        return registry.getTagNames().filter(tag -> registry.isInTag(tag, bound));
    }

    @Override
    public String getRegisteredName() {
        return key.location().toString();
    }

    @Override
    public Kind kind() {
        return Kind.REFERENCE;
    }

    /** Equal to any registry holder (reference) of the same key, as NeoForge's is. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Holder<?> other && other.kind() == Kind.REFERENCE && other.unwrapKey().equals(Optional.of(key));
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
