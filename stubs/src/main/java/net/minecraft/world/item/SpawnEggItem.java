// Plain stand-in for Minecraft's SpawnEggItem (net.minecraft.world.item.SpawnEggItem).
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
    @Nullable
    private final EntityType<?> defaultType;
    private final int backgroundColor;
    private final int highlightColor;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public int getColor(int tintIndex) {
        return tintIndex == 0 ? backgroundColor : highlightColor;
    }

    /** The entity type this egg spawns; subclasses that resolve it later override this. */
    @Nullable
    protected EntityType<?> getDefaultType() {
        return defaultType;
    }

    @Nullable
    public EntityType<?> getType(ItemStack stack) {
        return getDefaultType();
    }
}
