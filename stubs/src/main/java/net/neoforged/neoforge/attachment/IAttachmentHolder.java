// Plain stand-in for NeoForge's IAttachmentHolder (net.neoforged.neoforge.attachment.IAttachmentHolder).
package net.neoforged.neoforge.attachment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Something that carries attachments. The default methods keep them in {@link #attachmentMap()};
 * a holder may override that to give its own map (or override the four AttachmentType methods).
 */
public interface IAttachmentHolder {
    /** The map of this holder's attachments; by default one kept per holder in a weak side table. */
    default Map<AttachmentType<?>, Object> attachmentMap() {
        synchronized (Attachments.TABLE) {
            return Attachments.TABLE.computeIfAbsent(this, holder -> Collections.synchronizedMap(new HashMap<>()));
        }
    }

    default boolean hasAttachments() {
        return !attachmentMap().isEmpty();
    }

    default boolean hasData(AttachmentType<?> type) {
        return attachmentMap().containsKey(type);
    }

    default <T> boolean hasData(Supplier<AttachmentType<T>> type) {
        return hasData(type.get());
    }

    @SuppressWarnings("unchecked")
    default <T> T getData(AttachmentType<T> type) {
        Map<AttachmentType<?>, Object> map = attachmentMap();
        Object value = map.get(type);
        if (value == null) {
            value = type.createDefault(this);
            map.put(type, value);
        }
        return (T) value;
    }

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @Nullable
    @SuppressWarnings("unchecked")
    default <T> T setData(AttachmentType<T> type, T data) {
        return (T) attachmentMap().put(type, data);
    }

    @Nullable
    default <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return setData(type.get(), data);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    default <T> T removeData(AttachmentType<T> type) {
        return (T) attachmentMap().remove(type);
    }

    @Nullable
    default <T> T removeData(Supplier<AttachmentType<T>> type) {
        return removeData(type.get());
    }

    /** The side table behind the default {@link #attachmentMap()}. */
    final class Attachments {
        static final Map<IAttachmentHolder, Map<AttachmentType<?>, Object>> TABLE = new WeakHashMap<>();

        private Attachments() {
        }
    }
}
