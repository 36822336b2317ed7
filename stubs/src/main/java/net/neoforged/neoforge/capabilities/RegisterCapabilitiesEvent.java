// Plain stand-in for NeoForge's RegisterCapabilitiesEvent (net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent).
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Posted on the mod bus to register capability providers. */
public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public RegisterCapabilitiesEvent() {
    }

    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> blockEntityType,
            ICapabilityProvider<? super BE, C, T> provider) {
        // A later provider for one type replaces the earlier; NeoForge keeps and asks all.
        capability.registerBlockEntity(blockEntityType, provider);
    }

    public boolean isBlockEntityRegistered(BlockCapability<?, ?> capability, BlockEntityType<?> blockEntityType) {
        return capability.hasProvider(blockEntityType);
    }
}
