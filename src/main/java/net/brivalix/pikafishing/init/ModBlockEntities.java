/*
 * Declares the block entity types for the item plaques, the fish crates and the two kinds of
 * chest, each bound to blocks already registered by ModBlocks. These suppliers run when the block
 * entity type registry fires, which comes after the block registry, so ModBlocks.get and the
 * holders in ModBlocks.BLOCKS resolve to real blocks at that point. ModBlocks in turn points its
 * chest blocks back at CHEST_NORMAL and CHEST_VARIANT, and ModCapabilities attaches item handlers
 * to those two types.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.block.entity.ChestNormalBlockEntity;
import net.brivalix.pikafishing.block.entity.ChestVariantBlockEntity;
import net.brivalix.pikafishing.block.entity.FishCrateBlockEntity;
import net.brivalix.pikafishing.block.entity.ItemPlaque1BlockEntity;
import net.brivalix.pikafishing.block.entity.ItemPlaque2BlockEntity;
import net.brivalix.pikafishing.block.entity.ItemPlaque3BlockEntity;
import net.brivalix.pikafishing.block.entity.ItemPlaque4BlockEntity;
import net.brivalix.pikafishing.block.entity.ItemPlaque5BlockEntity;
import net.brivalix.pikafishing.block.entity.ItemPlaqueBlockEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "pikafishing");

    /**
     * Each plaque type is valid for exactly one block, fetched from the block registry by the same
     * id. build(null) passes no data fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemPlaqueBlockEntity>> ITEM_PLAQUE =
        BLOCK_ENTITIES.register("item_plaque", () -> BlockEntityType.Builder
            .of(ItemPlaqueBlockEntity::new, ModBlocks.get("item_plaque"))
            .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemPlaque1BlockEntity>> ITEM_PLAQUE_1 =
        BLOCK_ENTITIES.register("item_plaque_1", () -> BlockEntityType.Builder
            .of(ItemPlaque1BlockEntity::new, ModBlocks.get("item_plaque_1"))
            .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemPlaque2BlockEntity>> ITEM_PLAQUE_2 =
        BLOCK_ENTITIES.register("item_plaque_2", () -> BlockEntityType.Builder
            .of(ItemPlaque2BlockEntity::new, ModBlocks.get("item_plaque_2"))
            .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemPlaque3BlockEntity>> ITEM_PLAQUE_3 =
        BLOCK_ENTITIES.register("item_plaque_3", () -> BlockEntityType.Builder
            .of(ItemPlaque3BlockEntity::new, ModBlocks.get("item_plaque_3"))
            .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemPlaque4BlockEntity>> ITEM_PLAQUE_4 =
        BLOCK_ENTITIES.register("item_plaque_4", () -> BlockEntityType.Builder
            .of(ItemPlaque4BlockEntity::new, ModBlocks.get("item_plaque_4"))
            .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemPlaque5BlockEntity>> ITEM_PLAQUE_5 =
        BLOCK_ENTITIES.register("item_plaque_5", () -> BlockEntityType.Builder
            .of(ItemPlaque5BlockEntity::new, ModBlocks.get("item_plaque_5"))
            .build(null));

    /**
     * Accepts every registered block whose id path contains fish_crate. Among ModBlocks.IDS that
     * matches fish_crate, full_fish_crate and overflow_fish_crate, so all three crate states share
     * one block entity type, and any new id containing that text would join automatically.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FishCrateBlockEntity>> FISH_CRATE =
        BLOCK_ENTITIES.register("fish_crate", () -> BlockEntityType.Builder
            .of(
                ModBlockEntities::createFishCrate,
                ModBlocks.BLOCKS.getEntries().stream()
                    .filter(entry -> entry.getId().getPath().contains("fish_crate"))
                    .map(DeferredHolder::get)
                    .toArray(net.minecraft.world.level.block.Block[]::new))
            .build(null));

    /**
     * Matches only the single block chest_normal, by exact id.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChestNormalBlockEntity>> CHEST_NORMAL =
        BLOCK_ENTITIES.register("chest_normal", () -> BlockEntityType.Builder
            .of(
                ChestNormalBlockEntity::new,
                ModBlocks.BLOCKS.getEntries().stream()
                    .filter(entry -> entry.getId().getPath().equals("chest_normal"))
                    .map(DeferredHolder::get)
                    .toArray(net.minecraft.world.level.block.Block[]::new))
            .build(null));

    /**
     * Takes every chest_ id except chest_normal, which in ModBlocks.IDS are the eleven themed
     * chests from chest_gold to chest_desert. The two chest types therefore split the chest blocks
     * between them with no overlap.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ChestVariantBlockEntity>> CHEST_VARIANT =
        BLOCK_ENTITIES.register("chest_variant", () -> BlockEntityType.Builder
            .of(
                ChestVariantBlockEntity::new,
                ModBlocks.BLOCKS.getEntries().stream()
                    .filter(entry -> entry.getId().getPath().startsWith("chest_"))
                    .filter(entry -> !entry.getId().getPath().equals("chest_normal"))
                    .map(DeferredHolder::get)
                    .toArray(net.minecraft.world.level.block.Block[]::new))
            .build(null));

    /**
     * The factory is a separate method so that FISH_CRATE is read only when a crate entity is
     * created, by which time the holder is bound. The other types pass their constructors
     * directly.
     */
    private static FishCrateBlockEntity createFishCrate(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        return new FishCrateBlockEntity(FISH_CRATE.get(), pos, state);
    }

    private ModBlockEntities() {
    }
}
