// Plain stand-in for Minecraft's Holder (net.minecraft.core.Holder).
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default boolean isBound() {
        return value() != null;
    }

    default Optional<ResourceKey<T>> unwrapKey() {
        return Optional.empty();
    }

    default boolean is(ResourceLocation id) {
        return unwrapKey().map(key -> key.location().equals(id)).orElse(false);
    }

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(own -> own.equals(key)).orElse(false);
    }

    // The same entry: equal keys when both have one, else the same value.
    default boolean is(Holder<T> other) {
        if (other == this) {
            return true;
        }
        Optional<ResourceKey<T>> own = unwrapKey();
        Optional<ResourceKey<T>> theirs = other.unwrapKey();
        if (own.isPresent() && theirs.isPresent()) {
            return own.get().equals(theirs.get());
        }
        return isBound() && other.isBound() && value() == other.value();
    }

    default boolean is(Predicate<ResourceKey<T>> predicate) {
        return unwrapKey().map(predicate::test).orElse(false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    default boolean is(TagKey<T> tag) {
        // Unlike Minecraft, where a direct holder belongs to no tag, this default looks up the
        // registry named by the tag, making a shared one if none exists, and asks it whether the
        // value is a member.
        Registry registry = BuiltInRegistries.REGISTRY.get(tag.registry().location());
        if (registry == null) {
            registry = RegistryAccess.sharedRegistry((ResourceKey) tag.registry());
        }
        return registry != null && registry.isInTag(tag, value());
    }

    default Stream<TagKey<T>> tags() {
        return Stream.empty();
    }

    default String getRegisteredName() {
        return unwrapKey().map(key -> key.location().toString()).orElse("[unregistered]");
    }

    default Kind kind() {
        return Kind.DIRECT;
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    enum Kind {
        REFERENCE,
        DIRECT
    }

    class Direct<T> implements Holder<T> {
        private final T value;

        public Direct(T value) {
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Direct<?> other && Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value);
        }

        @Override
        public String toString() {
            return "Direct{" + value + "}";
        }
    }

    class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private ResourceKey<T> key;
        private T value;
        private final Set<TagKey<T>> boundTags = new HashSet<>();

        public Reference(Registry<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            if (key == null) {
                throw new IllegalStateException("Trying to access unbound key of " + value);
            }
            return key;
        }

        @Override
        public T value() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + key + "'");
            }
            return value;
        }

        @Override
        public boolean isBound() {
            return key != null && value != null;
        }

        public void bindKey(ResourceKey<T> key) {
            this.key = key;
        }

        public void bindValue(T value) {
            this.value = value;
        }

        public void bindTags(Collection<TagKey<T>> tags) {
            boundTags.clear();
            boundTags.addAll(tags);
        }

        public Registry<T> owner() {
            return owner;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.ofNullable(key);
        }

        @Override
        public boolean is(TagKey<T> tag) {
            // When there is an owner, membership comes from the owner's tag table and bindTags is
            // not consulted, whereas Minecraft's reference reads only the tags bound to it.
            if (owner != null) {
                return owner.isInTag(tag, value);
            }
            return boundTags.contains(tag);
        }

        @Override
        public Stream<TagKey<T>> tags() {
            if (owner != null) {
                return owner.getTagNames().filter(tag -> owner.isInTag(tag, value));
            }
            return boundTags.stream();
        }

        @Override
        public Kind kind() {
            return Kind.REFERENCE;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
