/*
 * Defines one armor material, shell_shield, and queues it on a deferred register for the armor
 * material registry. The register has to be attached to the mod event bus before SHELL_SHIELD
 * resolves to a value.
 */
package net.brivalix.pikafishing.init;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registry for custom armor materials added by this mod.
 */
public final class ModArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> REGISTRY =
        DeferredRegister.create(BuiltInRegistries.ARMOR_MATERIAL, "pikafishing");

    /**
     * Defense per slot is 0 for the helmet, 0 for the leggings, 6 for the chestplate and 2 for the
     * boots, so only chestplate and boots pieces give armor points. Enchantability is 12,
     * toughness 2.0 and knockback resistance 0. It is repaired with turtle scutes and has one
     * texture layer under pikafishing:shell_shield.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> SHELL_SHIELD =
        REGISTRY.register("shell_shield", () -> new ArmorMaterial(
            Map.of(
                ArmorItem.Type.HELMET, 0,
                ArmorItem.Type.LEGGINGS, 0,
                ArmorItem.Type.CHESTPLATE, 6,
                ArmorItem.Type.BOOTS, 2),
            12,
            SoundEvents.ARMOR_EQUIP_TURTLE,
            () -> Ingredient.of(Items.TURTLE_SCUTE),
            List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("pikafishing", "shell_shield"))),
            2.0F,
            0.0F));

    private ModArmorMaterials() {
    }
}
