/*
 * Exposes the mod's chests to item transport by giving both chest block entity types an item
 * handler. The handler wraps the paired double-chest inventory when there is one, otherwise the
 * single chest. register reads the block entity type holders, so it has to run from the capability
 * event after those types are registered.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.block.entity.ChestNormalBlockEntity;
import net.brivalix.pikafishing.block.entity.ChestVariantBlockEntity;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public final class ModCapabilities {
    private ModCapabilities() {
    }

    public static void register(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face sees the same inventory. Each cast matches
        // the one block entity type its provider is registered for.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.CHEST_NORMAL.get(), (blockEntity, side) -> new InvWrapper(container((ChestNormalBlockEntity) blockEntity)));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.CHEST_VARIANT.get(), (blockEntity, side) -> new InvWrapper(container((ChestVariantBlockEntity) blockEntity)));
    }

    // Exposes the combined double-chest inventory when available, otherwise the single chest.
    private static Container container(ChestBlockEntity chest) {
        if (chest.getLevel() != null && chest.getBlockState().getBlock() instanceof ChestBlock block) {
            // Passing true ignores anything blocking the lid, so the merged inventory is returned
            // even when a block or cat sits on top.
            Container combined = ChestBlock.getContainer(block, chest.getBlockState(), chest.getLevel(), chest.getBlockPos(), true);
            if (combined != null) {
                return combined;
            }
        }
        return chest;
    }
}
