/*
 * A koi variant that keeps all KoiEntity behaviour, including its cod sounds, and changes only the
 * bucket and spawn egg items it returns, both looked up from ModItems by name.
 */
package net.brivalix.pikafishing.entity.fish.water;

import javax.annotation.Nonnull;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GoldKoiEntity extends KoiEntity {
    public GoldKoiEntity(EntityType<? extends AbstractFish> entityType, Level level) {
        super(entityType, level);
    }

    @Nonnull
    public ItemStack getBucketItemStack() {
        return new ItemStack(ModItems.get("gold_koi_bucket"));
    }

    @Nonnull
    public ItemStack getPickResult() {
        return new ItemStack(ModItems.get("gold_koi_spawn_egg"));
    }
}
