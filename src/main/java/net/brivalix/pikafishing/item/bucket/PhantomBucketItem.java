package net.brivalix.pikafishing.item.bucket;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Bucket holding a phantom (filled by PhantomBucketHandler). Using it on a block releases the
 * phantom there, with its giant-catch state, and leaves an empty bucket. It holds no water.
 */
public class PhantomBucketItem extends ReleasingBucketItem<Phantom> {
    public PhantomBucketItem(Item.Properties properties) {
        super(() -> EntityType.PHANTOM, properties);
    }

    @Override
    protected void onRelease(Phantom phantom, ItemStack bucket) {
        // A released phantom is kept, like a mob emptied from any other bucket.
        phantom.setPersistenceRequired();
    }
}
