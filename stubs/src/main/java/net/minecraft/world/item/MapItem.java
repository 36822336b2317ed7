// Plain stand-in for Minecraft's MapItem (net.minecraft.world.item.MapItem).
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(Properties properties) {
        super(properties);
    }

    /** Map data lives in the level's storage, which the plain level does not keep; none is found. */
    @Nullable
    public static MapItemSavedData getSavedData(@Nullable MapId mapId, Level level) {
        return null;
    }

    @Nullable
    public static MapItemSavedData getSavedData(ItemStack stack, Level level) {
        return null;
    }
}
