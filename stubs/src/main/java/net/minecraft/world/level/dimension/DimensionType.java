// Plain stand-in for Minecraft's DimensionType (net.minecraft.world.level.dimension.DimensionType).
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The few traits of a dimension that the mod reads. */
public class DimensionType {
    public static final DimensionType OVERWORLD_TYPE = new DimensionType(true, false, false, false);
    public static final DimensionType NETHER_TYPE = new DimensionType(false, true, true, true);
    public static final DimensionType END_TYPE = new DimensionType(false, false, false, false);

    private final boolean hasSkyLight;
    private final boolean hasCeiling;
    private final boolean ultraWarm;
    private final boolean piglinSafe;

    public DimensionType(boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm, boolean piglinSafe) {
        this.hasSkyLight = hasSkyLight;
        this.hasCeiling = hasCeiling;
        this.ultraWarm = ultraWarm;
        this.piglinSafe = piglinSafe;
    }

    public static DimensionType forLevel(ResourceKey<Level> dimension) {
        if (Level.NETHER.equals(dimension)) {
            return NETHER_TYPE;
        }
        if (Level.END.equals(dimension)) {
            return END_TYPE;
        }
        return OVERWORLD_TYPE;
    }

    public boolean hasSkyLight() {
        return hasSkyLight;
    }

    public boolean hasCeiling() {
        return hasCeiling;
    }

    public boolean ultraWarm() {
        return ultraWarm;
    }

    public boolean piglinSafe() {
        return piglinSafe;
    }

    /**
     * Reuses the sky-light flag; Minecraft keeps natural as its own field, though the three
     * built-in types agree.
     */
    public boolean natural() {
        return hasSkyLight;
    }
}
