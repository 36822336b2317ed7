/*
 * Defines a starfish variant that inherits all of its behaviour from AbstractStarfishEntity and
 * names only its own bucket and spawn-egg items. Each item is looked up by registry name and
 * returned as a new single-item stack.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.AbstractStarfishEntity;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class PinkStarfishEntity extends AbstractStarfishEntity {

    public PinkStarfishEntity(EntityType<? extends WaterAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("pink_starfish_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("pink_starfish_spawn_egg"));
    }
}
