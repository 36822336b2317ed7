/*
 * Lets a player scoop a giant-catch mob with a water bucket, on the server only. The clicked
 * entity is passed through EntityParts.resolve first, and every later check uses the resolved
 * entity. That entity must be living, Bucketable, a GiantCatchEntity, and report itself as a giant
 * catch. Its bucket stack gets the Bucketable data and then the GiantCatchBucketData, goes into
 * the player's hand, fires the advancement trigger, and the entity is discarded.
 */
package net.brivalix.pikafishing.event;

import net.brivalix.pikafishing.entity.parts.EntityParts;
import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class GiantCatchBucketHandler {
    private GiantCatchBucketHandler() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = EntityParts.resolve(event.getTarget());
        // On the client this returns without cancelling, so the event is cancelled only on the
        // server.
        if (event.getEntity().level().isClientSide
                || !(target instanceof LivingEntity)
                || !(target instanceof Bucketable bucketable)
                || !(target instanceof GiantCatchEntity giantCatch)
                || !giantCatch.pikafishing$isGiantCatch()) {
            return;
        }
        if (!event.getItemStack().is(Items.WATER_BUCKET) || !target.isAlive()) return;

        LivingEntity bucketableEntity = (LivingEntity) target;
        ItemStack filledBucket = bucketable.getBucketItemStack();
        // The Bucketable tag is written first and the giant-catch save runs after it on the same
        // stack.
        bucketable.saveToBucketTag(filledBucket);
        GiantCatchBucketData.save(target, filledBucket);

        ItemStack result = ItemUtils.createFilledResult(event.getItemStack(), event.getEntity(), filledBucket, false);
        event.getEntity().setItemInHand(event.getHand(), result);
        if (event.getEntity() instanceof ServerPlayer sp) {
            CriteriaTriggers.FILLED_BUCKET.trigger(sp, filledBucket);
        }
        bucketableEntity.discard();
        // Cancellation happens after the swap and the discard, reporting SUCCESS for the
        // interaction.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
