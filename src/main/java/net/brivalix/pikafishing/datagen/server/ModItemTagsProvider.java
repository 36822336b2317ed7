/*
 * Builds pikafishing item tags from the catalog's itemTags map, but only for tag paths named in
 * the fixed GENERATED_TAGS set. Catalog entries for any other path are skipped silently. Each kept
 * entry becomes a tag, and its values are added as optional entries, which the game leaves out
 * when the item is absent instead of failing the tag.
 */
package net.brivalix.pikafishing.datagen.server;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.brivalix.pikafishing.datagen.DatagenCatalog;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * 只为数据目录中列出的本模组标签生成条目。
 */
public final class ModItemTagsProvider extends ItemTagsProvider {
    /**
     * Whitelist of tag paths relative to the pikafishing namespace. It covers three size groups,
     * rods, five behaviour kinds and item levels 0 through 9.
     */
    private static final Set<String> GENERATED_TAGS = Set.of(
            "fishes_small", "fishes_medium", "fishes_large", "fishing_rods",
            "fish_behavior/calm", "fish_behavior/drift", "fish_behavior/dart", "fish_behavior/erratic", "fish_behavior/legendary",
            "fishing_item_level_0", "fishing_item_level_1", "fishing_item_level_2", "fishing_item_level_3", "fishing_item_level_4",
            "fishing_item_level_5", "fishing_item_level_6", "fishing_item_level_7", "fishing_item_level_8", "fishing_item_level_9"
    );

    public ModItemTagsProvider(
            PackOutput output,
            CompletableFuture<HolderLookup.Provider> lookupProvider,
            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags,
            ExistingFileHelper existingFileHelper
    ) {
        super(output, lookupProvider, blockTags, "pikafishing", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        DatagenCatalog.itemTags().forEach((path, values) -> {
            if (!GENERATED_TAGS.contains(path)) {
                return;
            }
            IntrinsicHolderTagsProvider.IntrinsicTagAppender<Item> appender = tag(ItemTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", path)));
            // A value without a colon gets the pikafishing namespace, so "cod" becomes
            // pikafishing:cod, while minecraft:cod stays as written.
            values.forEach(value -> appender.addOptional(ResourceLocation.parse(value.contains(":") ? value : "pikafishing:" + value)));
        });
    }
}
