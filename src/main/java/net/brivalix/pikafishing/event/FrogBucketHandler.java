/*
 * Lets a player catch a frog with an empty bucket, picking the bucket item from the frog's
 * variant. onEntityInteract filters the target and held item, then asks getBucketItem for the
 * matching item. The interaction is cancelled only when an item exists, so unmatched variants keep
 * default behaviour. On the server, it stores the frog's data on the new stack through
 * GiantCatchBucketData, puts the stack in the player's hand, fires the filled-bucket advancement
 * trigger and removes the frog.
 */
package net.brivalix.pikafishing.event;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.fishing.GiantCatchBucketData;
import net.brivalix.pikafishing.init.ModFrogVariants;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class FrogBucketHandler {

    private FrogBucketHandler() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getTarget() instanceof Frog frog)) return;
        if (!event.getItemStack().is(Items.BUCKET)) return;

        Item bucketItem = getBucketItem(frog.getVariant());
        // Null means a variant outside the four handled ones; returning before cancelling leaves
        // the event untouched.
        if (bucketItem == null) return;

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(event.getEntity().level().isClientSide));
        // The client stops after cancelling so it agrees the click was consumed, while only the
        // server changes items and entities.
        if (event.getEntity().level().isClientSide) return;

        ItemStack filledBucket = new ItemStack(bucketItem);
        // The frog's data is written onto the stack before it reaches the player's hand, so the
        // held bucket already carries it when the frog is discarded below.
        GiantCatchBucketData.save(frog, filledBucket);
        frog.playSound(SoundEvents.BUCKET_FILL_FISH, 1.0F, 1.0F);
        event.getEntity().setItemInHand(event.getHand(),
                ItemUtils.createFilledResult(event.getItemStack(), event.getEntity(), filledBucket, false));
        if (event.getEntity() instanceof ServerPlayer sp) {
            CriteriaTriggers.FILLED_BUCKET.trigger(sp, filledBucket);
        }
        frog.discard();
    }

    /**
     * Maps the three vanilla variants and the mod's blue variant to bucket items by registry key;
     * any other variant yields null, which the caller treats as not catchable.
     */
    @Nullable
    private static Item getBucketItem(Holder<FrogVariant> variant) {
        if (variant.is(FrogVariant.COLD)) return ModItems.get("cold_variant_frog_bucket");
        if (variant.is(FrogVariant.TEMPERATE)) return ModItems.get("frog_bucket");
        if (variant.is(FrogVariant.WARM)) return ModItems.get("warm_variant_frog_bucket");
        if (variant.is(ModFrogVariants.BLUE_FROG.getKey())) return ModItems.get("blue_frog_bucket");
        return null;
    }

}
