// Plain stand-in for NeoForge's Capabilities (net.neoforged.neoforge.capabilities.Capabilities).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.items.IItemHandler;

/** The built-in capabilities. */
public final class Capabilities {
    private Capabilities() {
    }

    public static final class ItemHandler {
        /**
         * Only BLOCK here; NeoForge also has ENTITY and ITEM ones.
         */
        public static final BlockCapability<IItemHandler, Direction> BLOCK =
                BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), IItemHandler.class);

        private ItemHandler() {
        }
    }
}
