// Plain stand-in for Minecraft's MapColor (net.minecraft.world.level.material.MapColor).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor WATER = new MapColor(12, 4210943);
    public static final MapColor WOOD = new MapColor(13, 9402184);
    public static final MapColor STONE = new MapColor(11, 7368816);
    public static final MapColor COLOR_BLUE = new MapColor(25, 3361970);
    public static final MapColor COLOR_PURPLE = new MapColor(24, 8339378);

    public final int id;
    public final int col;

    /**
     * Unlike Minecraft's private constructor, records no id lookup.
     */
    public MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
