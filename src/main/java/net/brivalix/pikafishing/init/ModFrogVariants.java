/*
 * Registers one extra frog variant, blue_frog, in the frog variant registry under the pikafishing
 * namespace.
 */
package net.brivalix.pikafishing.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.FrogVariant;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModFrogVariants {

    /**
     * Private constructor; the class only carries static registry fields.
     */
    private ModFrogVariants() {
    }

    public static final DeferredRegister<FrogVariant> REGISTRY = DeferredRegister.create(
            Registries.FROG_VARIANT,
            "pikafishing"
    );
    
    /**
     * The variant holds only its texture location, so the image must sit at
     * textures/entity/frog/blue_frog.png in the pikafishing assets.
     */
    public static final DeferredHolder<FrogVariant, FrogVariant> BLUE_FROG = REGISTRY.register(
            "blue_frog",
            () -> new FrogVariant(
                    ResourceLocation.fromNamespaceAndPath(
                            "pikafishing",
                            "textures/entity/frog/blue_frog.png"
                    )
            )
    );
}
