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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Bucket holding one mob and no fluid. Using it on a block releases the mob there, with its
 * giant-catch state, and leaves an empty bucket.
 */
public abstract class ReleasingBucketItem<T extends Entity> extends Item {
    /**
     * Read on each use, so the entity type may be bound after ModItems builds the item.
     */
    private final Supplier<? extends EntityType<? extends T>> entityType;

    protected ReleasingBucketItem(Supplier<? extends EntityType<? extends T>> entityType, Item.Properties properties) {
        // ModItems passes bare properties, so the single-item stack size is set here.
        super(properties.stacksTo(1));
        this.entityType = entityType;
    }

    /**
     * Called on the server for the spawned mob, before its giant-catch state is loaded.
     */
    protected abstract void onRelease(T entity, ItemStack bucket);

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // The mob appears in the clicked block if it is passable, otherwise in front of the
        // clicked face.
        BlockPos clickedPos = context.getClickedPos();
        BlockPos spawnPos = level.getBlockState(clickedPos).getCollisionShape(level, clickedPos).isEmpty()
                ? clickedPos
                : clickedPos.relative(context.getClickedFace());

        if (level instanceof ServerLevel serverLevel) {
            ItemStack bucket = context.getItemInHand();
            T entity = entityType.get().spawn(serverLevel, bucket, null, spawnPos, MobSpawnType.BUCKET, true, false);
            if (entity == null) {
                return InteractionResult.FAIL;
            }
            this.onRelease(entity, bucket);
            GiantCatchBucketData.load(entity, bucket.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY).copyTag());
            level.playSound(null, spawnPos, SoundEvents.BUCKET_EMPTY_FISH, SoundSource.NEUTRAL, 1.0F, 1.0F);
            if (player != null) {
                player.setItemInHand(context.getHand(), BucketItem.getEmptySuccessItem(bucket, player));
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
