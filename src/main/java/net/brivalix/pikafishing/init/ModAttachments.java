/*
 * Registers one entity data attachment, aquatic_guide. It holds a free-form CompoundTag that
 * starts as an empty tag, is saved and loaded with its holder, and is carried over to the new
 * player when a player respawns after death.
 */
package net.brivalix.pikafishing.init;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "pikafishing");

    public static final Supplier<AttachmentType<CompoundTag>> AQUATIC_GUIDE =
        ATTACHMENTS.register("aquatic_guide", () -> AttachmentType.builder(CompoundTag::new)
            .serialize(new IAttachmentSerializer<CompoundTag, CompoundTag>() {
                @Override
                public CompoundTag read(IAttachmentHolder holder, CompoundTag tag, HolderLookup.Provider registries) {
                    return tag.copy();
                }

                @Override
                public CompoundTag write(CompoundTag attachment, HolderLookup.Provider registries) {
                    return attachment.copy();
                }
            })
            .copyOnDeath()
            .build());

    private ModAttachments() {
    }
}
