package net.brivalix.pikafishing.item.bucket;

import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Bucket holding a phantom (filled by PhantomBucketHandler). Using it on a block releases the
 * phantom there, with its giant-catch state, and leaves an empty bucket. It holds no water.
 */
public class PhantomBucketItem extends Item {
    public PhantomBucketItem(Item.Properties properties) {
        // ModItems passes bare properties, so the single-item stack size is set here.
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // The phantom appears in the clicked block if it is passable, otherwise in front of the
        // clicked face.
        BlockPos clickedPos = context.getClickedPos();
        BlockPos spawnPos = level.getBlockState(clickedPos).getCollisionShape(level, clickedPos).isEmpty()
                ? clickedPos
                : clickedPos.relative(context.getClickedFace());

        if (level instanceof ServerLevel serverLevel) {
            ItemStack bucket = context.getItemInHand();
            Phantom phantom = EntityType.PHANTOM.spawn(serverLevel, spawnPos, MobSpawnType.BUCKET);
            if (phantom == null) {
                return InteractionResult.FAIL;
            }
            // A released phantom is kept, like a mob emptied from any other bucket.
            phantom.setPersistenceRequired();
            GiantCatchBucketData.load(phantom, bucket.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY).copyTag());
            level.playSound(null, spawnPos, SoundEvents.BUCKET_EMPTY_FISH, SoundSource.NEUTRAL, 1.0F, 1.0F);
            if (player != null) {
                player.setItemInHand(context.getHand(), BucketItem.getEmptySuccessItem(bucket, player));
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
