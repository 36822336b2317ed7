/*
 * Holds a registry key naming the unhook curse. The enchantment itself is not created here; it is
 * found through this key in the enchantment registry at runtime.
 */
package net.brivalix.pikafishing.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Enchantment keys owned by pikafishing.
 */
public final class ModEnchantments {
    public static final ResourceKey<Enchantment> UNHOOK_CURSE = ResourceKey.create(
        Registries.ENCHANTMENT,
        ResourceLocation.fromNamespaceAndPath("pikafishing", "unhook_curse")
    );

    private ModEnchantments() {
    }
}
