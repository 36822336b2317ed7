/*
 * Defines a colour variant of KoiEntity that keeps all inherited behaviour and overrides only the
 * bucket and spawn-egg items. Both are resolved by registry name into new single-item stacks.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RedKoiEntity extends KoiEntity {

    public RedKoiEntity(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
    }

    @Override
    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("red_koi_bucket"));
    }

    @Override
    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("red_koi_spawn_egg"));
    }
}
