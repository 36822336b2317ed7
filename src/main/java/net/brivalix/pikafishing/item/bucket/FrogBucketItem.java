package net.brivalix.pikafishing.item.bucket;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Bucket holding a frog of one variant (filled by FrogBucketHandler). Using it on a block releases
 * the frog there, with its giant-catch state, and leaves an empty bucket. It holds no water.
 */
public class FrogBucketItem extends ReleasingBucketItem<Frog> {
    private final ResourceKey<FrogVariant> variant;

    public FrogBucketItem(ResourceKey<FrogVariant> variant, Item.Properties properties) {
        super(() -> EntityType.FROG, properties);
        this.variant = variant;
    }

    @Override
    protected void onRelease(Frog frog, ItemStack bucket) {
        // finalizeSpawn picked a variant from the biome; the bucket's variant replaces it.
        BuiltInRegistries.FROG_VARIANT.getHolder(variant).ifPresent(frog::setVariant);
    }
}
