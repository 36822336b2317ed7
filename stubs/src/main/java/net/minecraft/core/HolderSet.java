// Plain stand-in for Minecraft's HolderSet (net.minecraft.core.HolderSet).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();

    int size();

    Holder<T> get(int index);

    boolean contains(Holder<T> holder);

    default Optional<TagKey<T>> unwrapKey() {
        return Optional.empty();
    }

    @SafeVarargs
    static <T> Direct<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    static <T> Direct<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(new ArrayList<>(holders));
    }

    @SafeVarargs
    static <E, T> Direct<T> direct(Function<E, Holder<T>> mapper, E... values) {
        List<Holder<T>> list = new ArrayList<>();
        for (E value : values) {
            list.add(mapper.apply(value));
        }
        return new Direct<>(list);
    }

    static <T> Named<T> emptyNamed(HolderOwner<T> owner, TagKey<T> key) {
        return new Named<>(owner, key);
    }

    abstract class ListBacked<T> implements HolderSet<T> {
        protected abstract List<Holder<T>> contents();

        @Override
        public Stream<Holder<T>> stream() {
            return contents().stream();
        }

        @Override
        public int size() {
            return contents().size();
        }

        @Override
        public Holder<T> get(int index) {
            return contents().get(index);
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents().iterator();
        }

        @Override
        public boolean contains(Holder<T> holder) {
            for (Holder<T> own : contents()) {
                // This stub matches by equality or by an identical value, whereas Minecraft's
                // named set asks the holder whether it is in the set's tag.
                if (own.equals(holder) || own.value() == holder.value()) {
                    return true;
                }
            }
            return false;
        }
    }

    class Direct<T> extends ListBacked<T> {
        private final List<Holder<T>> contents;

        public Direct(List<Holder<T>> contents) {
            this.contents = contents;
        }

        @Override
        protected List<Holder<T>> contents() {
            return contents;
        }

        @Override
        public String toString() {
            return "DirectSet" + contents;
        }
    }

    class Named<T> extends ListBacked<T> {
        private final HolderOwner<T> owner;
        private final TagKey<T> key;
        private List<Holder<T>> contents = new ArrayList<>();

        public Named(HolderOwner<T> owner, TagKey<T> key) {
            this.owner = owner;
            this.key = key;
        }

        public void bind(List<Holder<T>> contents) {
            this.contents = new ArrayList<>(contents);
        }

        public TagKey<T> key() {
            return key;
        }

        @Override
        public Optional<TagKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        protected List<Holder<T>> contents() {
            // An unbound named set reads as empty here, whereas Minecraft's throws when the
            // contents of an unbound tag are read.
            return contents;
        }

        @Override
        public String toString() {
            return "NamedSet(" + key + ")" + contents;
        }
    }
}
