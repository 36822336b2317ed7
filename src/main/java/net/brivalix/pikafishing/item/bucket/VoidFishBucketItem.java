package net.brivalix.pikafishing.item.bucket;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Bucket holding a void fish, filled with an empty bucket by VoidFish.mobInteract. Using it on a
 * block releases the fish there with its bucket data and giant-catch state, and leaves an empty
 * bucket. It holds no fluid.
 */
public class VoidFishBucketItem extends ReleasingBucketItem<Entity> {
    /**
     * The entity type is a supplier, because ModItems builds this item before the entity types are
     * bound.
     */
    public VoidFishBucketItem(Supplier<EntityType<?>> entityType, Item.Properties properties) {
        super(entityType, properties);
    }

    @Override
    protected void onRelease(Entity fish, ItemStack bucket) {
        // Same bucket data as a vanilla fish bucket; fromBucket keeps the fish from despawning.
        if (fish instanceof Bucketable bucketable) {
            bucketable.loadFromBucketTag(bucket.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY).copyTag());
            bucketable.setFromBucket(true);
        }
    }
}
