// Plain stand-in for Minecraft's ArmorMaterials (net.minecraft.world.item.ArmorMaterials).
package net.minecraft.world.item;

/** No vanilla armour material is named by the mod; the class exists for the registries to load. */
public final class ArmorMaterials {
    private ArmorMaterials() {
    }
}
