/*
 * Lets a player scoop a living dolphin with a water bucket. The entity interaction is cancelled on
 * both sides so default handling does not run. On the server, the held bucket becomes a dolphin
 * bucket, the filled-bucket advancement trigger fires, and the dolphin is removed.
 */
package net.brivalix.pikafishing.event;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class DolphinBucketHandler {
    private DolphinBucketHandler() {
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract e) {
        if (!(e.getTarget() instanceof Dolphin dolphin)) return;
        if (!e.getItemStack().is(Items.WATER_BUCKET) || !dolphin.isAlive()) return;

        // Cancelling before the client check makes both sides treat the click as consumed;
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.sidedSuccess(e.getEntity().level().isClientSide));
        if (e.getEntity().level().isClientSide) return;

        ItemStack filledBucket = new ItemStack(ModItems.get("dolphin_bucket"));
        dolphin.playSound(SoundEvents.BUCKET_FILL_FISH, 1.0F, 1.0F);
        // createFilledResult returns what the hand should now hold, shrinking the water bucket and
        // placing the dolphin bucket for the player.
        e.getEntity().setItemInHand(e.getHand(), ItemUtils.createFilledResult(e.getItemStack(), e.getEntity(), filledBucket, false));
        if (e.getEntity() instanceof ServerPlayer sp) {
            CriteriaTriggers.FILLED_BUCKET.trigger(sp, filledBucket);
        }
        // Discarding removes the dolphin without a death, so no death event or loot follows, and
        // nothing from the dolphin is stored on the bucket here.
        dolphin.discard();
    }
}
