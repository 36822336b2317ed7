// Plain stand-in for NeoForge's IAttachmentSerializer (net.neoforged.neoforge.attachment.IAttachmentSerializer).
package net.neoforged.neoforge.attachment;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

/** Reads an attachment from a tag and writes it back. */
public interface IAttachmentSerializer<S extends Tag, T> {
    T read(IAttachmentHolder holder, S tag, HolderLookup.Provider provider);

    @Nullable
    S write(T attachment, HolderLookup.Provider provider);
}
