package net.brivalix.pikafishing.mixin.client;

import net.brivalix.pikafishing.client.guide.CephalopodInventoryMovement;
import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.extensions.IKeyMappingExtension;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Treats a key mapping's conflict context and modifier as active while
 * Cephalopod inventory movement forces raw key-down state.
 */
@Mixin(KeyMapping.class)
public abstract class KeyMappingIsDownMixin implements IKeyMappingExtension {
    @Override
    public boolean isConflictContextAndModifierActive() {
        // While raw key-down is forced, every mapping reports active, so conflict context and
        // modifier keys never block it.
        if (CephalopodInventoryMovement.shouldForceRawKeyDown()) {
            return true;
        }
        return IKeyMappingExtension.super.isConflictContextAndModifierActive();
    }
}
