// Plain stand-in for Minecraft's BlockTags (net.minecraft.tags.BlockTags).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Declares only some of the game's block tag keys, while the game's class has many more, so any
 * other block tag is missing here.
 */
public final class BlockTags {
    public static final TagKey<Block> LOGS = bind("logs");
    public static final TagKey<Block> LEAVES = bind("leaves");
    public static final TagKey<Block> PLANKS = bind("planks");
    public static final TagKey<Block> SAND = bind("sand");
    public static final TagKey<Block> DIRT = bind("dirt");
    public static final TagKey<Block> MINEABLE_WITH_AXE = bind("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = bind("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = bind("mineable/shovel");
    public static final TagKey<Block> MINEABLE_WITH_HOE = bind("mineable/hoe");
    public static final TagKey<Block> NEEDS_STONE_TOOL = bind("needs_stone_tool");
    public static final TagKey<Block> NEEDS_IRON_TOOL = bind("needs_iron_tool");
    public static final TagKey<Block> NEEDS_DIAMOND_TOOL = bind("needs_diamond_tool");
    public static final TagKey<Block> CORALS = bind("corals");
    public static final TagKey<Block> CORAL_BLOCKS = bind("coral_blocks");

    private BlockTags() {
    }

    public static TagKey<Block> create(ResourceLocation location) {
        return TagKey.create(Registries.BLOCK, location);
    }

    private static TagKey<Block> bind(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
