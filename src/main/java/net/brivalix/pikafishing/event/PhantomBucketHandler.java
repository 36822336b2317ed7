/*
 * Lets a player scoop a phantom into a bucket by right-clicking it while holding an empty bucket.
 * The interaction event is cancelled on both sides so the normal entity interaction does not run.
 * After that, only the server does the work: it swaps the held bucket for a filled phantom bucket,
 * plays the fill sound, fires the filled-bucket advancement trigger and removes the phantom.
 */
package net.brivalix.pikafishing.event;

import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class PhantomBucketHandler {
    private PhantomBucketHandler() {}

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract e) {
        // Any other target or held item leaves the event untouched.
        if (!(e.getTarget() instanceof Phantom phantom) || !e.getItemStack().is(Items.BUCKET)) return;

        e.setCanceled(true);
        // sidedSuccess yields SUCCESS on the client and CONSUME on the server, so the cancelled
        // event still reports the click as handled.
        e.setCancellationResult(InteractionResult.sidedSuccess(e.getEntity().level().isClientSide));
        // The client stops here, and the item swap and entity removal reach it through normal
        // server sync.
        if (e.getEntity().level().isClientSide) return;

        ItemStack filled = new ItemStack(ModItems.get("phantom_bucket"));
        phantom.playSound(SoundEvents.BUCKET_FILL_FISH, 1.0F, 1.0F);
        // With false, one bucket is consumed; the filled bucket replaces the hand stack if that
        // empties it, otherwise it goes to the inventory or is dropped.
        e.getEntity().setItemInHand(e.getHand(), ItemUtils.createFilledResult(
                e.getItemStack(), e.getEntity(), filled, false
        ));
        if (e.getEntity() instanceof ServerPlayer serverPlayer) {
            CriteriaTriggers.FILLED_BUCKET.trigger(serverPlayer, filled);
        }
        // discard removes the phantom without killing it, so no death drops or death handling
        // occur.
        phantom.discard();
    }
}
