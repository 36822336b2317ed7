// Plain stand-in for Minecraft's CraftingBookCategory (net.minecraft.world.item.crafting.CraftingBookCategory).
package net.minecraft.world.item.crafting;

/**
 * Not StringRepresentable and no CODEC, unlike Minecraft's.
 */
public enum CraftingBookCategory {
    BUILDING("building"),
    REDSTONE("redstone"),
    EQUIPMENT("equipment"),
    MISC("misc");

    private final String name;

    CraftingBookCategory(String name) {
        this.name = name;
    }

    public String getSerializedName() {
        return name;
    }
}
