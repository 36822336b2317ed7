/*
 * Declares a starfish variant whose only additions to AbstractStarfishEntity are the ModItems
 * names for its bucket item and its pick-block spawn egg. Each call builds a fresh single-item
 * stack.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.entity.base.AbstractStarfishEntity;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlueStarfishEntity extends AbstractStarfishEntity {
    public BlueStarfishEntity(EntityType<? extends WaterAnimal> type, Level worldIn) {
        super(type, worldIn);
    }

    @Nonnull
    @Override
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("blue_starfish_bucket"));
    }

    @Nonnull
    @Override
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("blue_starfish_spawn_egg"));
    }
}
