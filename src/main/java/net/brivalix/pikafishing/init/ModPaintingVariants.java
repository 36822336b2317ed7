/*
 * Registers one painting variant, fishing_bear, in the painting variant registry under the
 * pikafishing namespace.
 */
package net.brivalix.pikafishing.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 自定义画作注册类
 */
public final class ModPaintingVariants {

    /**
     * Private constructor; only the static registry fields are used.
     */
    private ModPaintingVariants() {
    }

    public static final DeferredRegister<PaintingVariant> REGISTRY = DeferredRegister.create(
            Registries.PAINTING_VARIANT,
            "pikafishing"
    );

    /**
     * The painting is 2 blocks wide and 3 blocks tall, and its asset id pikafishing:fishing_bear
     * names the painting texture it draws.
     */
    public static final DeferredHolder<PaintingVariant, PaintingVariant> FISHING_BEAR = REGISTRY.register(
            "fishing_bear",
            () -> new PaintingVariant(
            		2,
            		3,
                    ResourceLocation.fromNamespaceAndPath(
                            "pikafishing",
                            "fishing_bear"
                    )
            )
    );
}
