package net.brivalix.pikafishing.item.bucket;

import java.util.function.Supplier;

import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Bucket holding a void fish, filled with an empty bucket by VoidFish.mobInteract. Using it on a
 * block releases the fish there with its bucket data and giant-catch state, and leaves an empty
 * bucket. It holds no fluid.
 */
public class VoidFishBucketItem extends Item {
    /**
     * A supplier, because ModItems builds this item before the entity types are bound.
     */
    private final Supplier<EntityType<?>> entityType;

    public VoidFishBucketItem(Supplier<EntityType<?>> entityType, Item.Properties properties) {
        // ModItems passes bare properties, so the single-item stack size is set here.
        super(properties.stacksTo(1));
        this.entityType = entityType;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // The fish appears in the clicked block if it is passable, otherwise in front of the
        // clicked face.
        BlockPos clickedPos = context.getClickedPos();
        BlockPos spawnPos = level.getBlockState(clickedPos).getCollisionShape(level, clickedPos).isEmpty()
                ? clickedPos
                : clickedPos.relative(context.getClickedFace());

        if (level instanceof ServerLevel serverLevel) {
            ItemStack bucket = context.getItemInHand();
            Entity fish = entityType.get().spawn(serverLevel, spawnPos, MobSpawnType.BUCKET);
            if (fish == null) {
                return InteractionResult.FAIL;
            }
            // Same bucket data as a vanilla fish bucket; fromBucket keeps the fish from despawning.
            if (fish instanceof Bucketable bucketable) {
                bucketable.loadFromBucketTag(bucket.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY).copyTag());
                bucketable.setFromBucket(true);
            }
            GiantCatchBucketData.load(fish, bucket.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY).copyTag());
            level.playSound(null, spawnPos, SoundEvents.BUCKET_EMPTY_FISH, SoundSource.NEUTRAL, 1.0F, 1.0F);
            if (player != null) {
                player.setItemInHand(context.getHand(), BucketItem.getEmptySuccessItem(bucket, player));
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
