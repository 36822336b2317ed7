// Plain stand-in for Minecraft's Enchantments (net.minecraft.world.item.enchantment.Enchantments).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla enchantments the mod names; the enchantments themselves are data. */
public final class Enchantments {
    /**
     * Only seven vanilla keys are defined here. The game's class holds a key for every vanilla
     * enchantment.
     */
    public static final ResourceKey<Enchantment> LURE = key("lure");
    public static final ResourceKey<Enchantment> LUCK_OF_THE_SEA = key("luck_of_the_sea");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");
    public static final ResourceKey<Enchantment> MENDING = key("mending");
    public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch");
    public static final ResourceKey<Enchantment> VANISHING_CURSE = key("vanishing_curse");
    public static final ResourceKey<Enchantment> BINDING_CURSE = key("binding_curse");

    private Enchantments() {
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }
}
