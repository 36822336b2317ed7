package net.brivalix.pikafishing.entity.base;

import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.brivalix.pikafishing.init.ModFluids;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.level.Level;

/**
 * Shared water handling for fish that should still survive submersion in molten purple water.
 */
public abstract class PikafishingFish extends AbstractFish {
    public PikafishingFish(final EntityType<? extends AbstractFish> entityType, final Level level) {
        super(entityType, level);
    }

    @Override
    public boolean isInWater() {
        // This lets AbstractFish logic that checks isInWater also accept molten purple water, so
        // the fish swims there instead of flopping.
        return super.isInWater() || this.getFluidTypeHeight(ModFluids.MOLTEN_PURPLE_WATER_TYPE.get()) > 0.0D;
    }

    @Override
    public void loadFromBucketTag(final CompoundTag tag) {
        super.loadFromBucketTag(tag);
        // Restores a giant catch released from a bucket.
        GiantCatchBucketData.load(this, tag);
    }
}
