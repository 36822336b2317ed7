// Plain stand-in for NeoForge's AttachmentType (net.neoforged.neoforge.attachment.AttachmentType).
package net.neoforged.neoforge.attachment;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.Tag;

/** A kind of data attached to a holder: its default factory, optional serializer and copy-on-death flag. */
public final class AttachmentType<T> {
    private final Function<IAttachmentHolder, T> defaultValueSupplier;
    @Nullable
    private final IAttachmentSerializer<?, T> serializer;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValueSupplier = builder.defaultValueSupplier;
        this.serializer = builder.serializer;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        Objects.requireNonNull(defaultValueSupplier);
        return new Builder<>(holder -> defaultValueSupplier.get());
    }

    public static <T> Builder<T> builder(Function<IAttachmentHolder, T> defaultValueConstructor) {
        return new Builder<>(defaultValueConstructor);
    }

    public T createDefault(IAttachmentHolder holder) {
        return defaultValueSupplier.apply(holder);
    }

    @Nullable
    public IAttachmentSerializer<?, T> serializer() {
        return serializer;
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    /**
     * Copies the serializable attachments of {@code from} to {@code to} through their serializers
     * (as when a player is cloned); on death only those marked copyOnDeath. For the start.
     */
    public static void copyAttachments(net.minecraft.core.HolderLookup.Provider provider, IAttachmentHolder from, IAttachmentHolder to, boolean death) {
        for (AttachmentType<?> type : net.neoforged.neoforge.registries.NeoForgeRegistries.ATTACHMENT_TYPES.stream().toList()) {
            if (type.serializer != null && (!death || type.copyOnDeath) && from.hasData(type)) {
                copyOne(provider, type, from, to);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void copyOne(net.minecraft.core.HolderLookup.Provider provider, AttachmentType<T> type, IAttachmentHolder from, IAttachmentHolder to) {
        // Copies always go through the serializer, writing then reading; NeoForge types may
        // instead set a copy handler that is used.
        IAttachmentSerializer serializer = type.serializer;
        Tag written = (Tag) serializer.write(from.getData(type), provider);
        if (written != null) {
            to.setData(type, (T) serializer.read(to, written, provider));
        }
    }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValueSupplier;
        @Nullable
        private IAttachmentSerializer<?, T> serializer;
        private boolean copyOnDeath;

        private Builder(Function<IAttachmentHolder, T> defaultValueSupplier) {
            this.defaultValueSupplier = defaultValueSupplier;
        }

        public <S extends Tag> Builder<T> serialize(IAttachmentSerializer<S, T> serializer) {
            this.serializer = Objects.requireNonNull(serializer);
            return this;
        }

        public Builder<T> copyOnDeath() {
            if (serializer == null) {
                throw new IllegalStateException("copyOnDeath requires a serializer");
            }
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
