/*
 * Carries giant-catch state from a mob into the bucket it is scooped into, and back out when it is
 * released. save writes a flag, the weight and the source item id under one compound in the
 * bucket's entity data, then marks the bucket stack itself as giant. load reads that compound,
 * restores the entity's data and refreshes its dimensions. Only entities implementing
 * GiantCatchEntity take part.
 */
package net.brivalix.pikafishing.fishing;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class GiantCatchBucketData {

    private static final String ROOT_TAG = "PikaFishing";
    private static final String GIANT_CATCH_TAG = "GiantCatch";

    private GiantCatchBucketData() {}

    /**
     * Entities that are untracked or not giant leave the bucket untouched.
     */
    public static void save(Entity entity, ItemStack bucket) {
        if (!(entity instanceof GiantCatchEntity trackedEntity) || !trackedEntity.pikafishing$isGiantCatch()) {
            return;
        }

        // Written beside the mob's own bucket data, which is the tag a released mob loads from.
        CustomData customData = bucket.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY);
        // Starting from a copy of the existing tag keeps the mob's other bucket data keys.
        CompoundTag bucketTag = customData.copyTag();
        // getCompound hands back a new empty compound when the key is absent, so the put below is
        // what attaches it.
        CompoundTag pikafishingTag = bucketTag.getCompound(ROOT_TAG);
        pikafishingTag.putBoolean(GIANT_CATCH_TAG, true);
        pikafishingTag.putDouble("GiantWeight", trackedEntity.pikafishing$getGiantCatchWeight());
        pikafishingTag.putString("GiantSourceItem", trackedEntity.pikafishing$getGiantCatchSourceItem());
        bucketTag.put(ROOT_TAG, pikafishingTag);
        bucket.set(DataComponents.BUCKET_ENTITY_DATA, CustomData.of(bucketTag));
        FishWeightCalculator.markAsGiant(bucket, trackedEntity.pikafishing$getGiantCatchWeight());
    }

    public static void load(Entity entity, CompoundTag bucketTag) {
        if (bucketTag == null || !(entity instanceof GiantCatchEntity trackedEntity)) {
            return;
        }
        // Both checks return early unless the flag was saved as true, so ordinary buckets change
        // nothing.
        if (!bucketTag.contains(ROOT_TAG, Tag.TAG_COMPOUND) || !bucketTag.getCompound(ROOT_TAG).getBoolean(GIANT_CATCH_TAG)) {
            return;
        }

        CompoundTag pikafishingTag = bucketTag.getCompound(ROOT_TAG);
        trackedEntity.pikafishing$setGiantCatchData(
                pikafishingTag.getString("GiantSourceItem"),
                pikafishingTag.getDouble("GiantWeight")
        );
        // Recomputes the entity's size once the restored giant data is set.
        entity.refreshDimensions();
    }
}
