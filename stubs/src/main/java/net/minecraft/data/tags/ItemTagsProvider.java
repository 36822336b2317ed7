// Plain stand-in for Minecraft's ItemTagsProvider (net.minecraft.data.tags.ItemTagsProvider).
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

// Item tags, keyed by each item's registry id.
public class ItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    protected final CompletableFuture<TagsProvider.TagLookup<Block>> blockTags;

    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, String modId, ExistingFileHelper existingFileHelper) {
        super(output, Registries.ITEM, lookupProvider,
                item -> BuiltInRegistries.ITEM.getResourceKey(item).orElseThrow(), modId, existingFileHelper);
        this.blockTags = blockTags;
    }
}
