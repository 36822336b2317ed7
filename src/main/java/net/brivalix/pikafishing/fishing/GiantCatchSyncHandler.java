/*
 * Sends a giant catch's state to clients so they can show it. Server code calls sync, which sends
 * a packet to every player tracking the entity. onStartTracking sends the same packet to a player
 * who begins tracking an entity flagged as a giant catch, so players who arrive later also get the
 * state. Both build the packet through packet(), which reads the id, flag, weight and source item
 * at the moment of the call.
 */
package net.brivalix.pikafishing.fishing;

import net.brivalix.pikafishing.network.GiantCatchSyncPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "pikafishing")
public final class GiantCatchSyncHandler {
    private GiantCatchSyncHandler() {
    }

    public static void sync(Entity entity) {
        // Stops on the client, for entities that are not GiantCatchEntity, and when looking up
        // this entity's id in its level does not return this same instance, for example before it
        // is added or after it is removed. The packet carries only the numeric id.
        if (entity.level().isClientSide
            || !(entity instanceof GiantCatchEntity giantCatch)
            || entity.level().getEntity(entity.getId()) != entity) {
            return;
        }
        PacketDistributor.sendToPlayersTrackingEntity(entity, packet(entity, giantCatch));
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        Entity target = event.getTarget();
        // Only flagged entities are sent here. sync sends whatever the flag currently is, true or
        // false.
        if (event.getEntity() instanceof ServerPlayer player
            && target instanceof GiantCatchEntity giantCatch
            && giantCatch.pikafishing$isGiantCatch()) {
            PacketDistributor.sendToPlayer(player, packet(target, giantCatch));
        }
    }

    private static GiantCatchSyncPacket packet(Entity entity, GiantCatchEntity giantCatch) {
        return new GiantCatchSyncPacket(
            entity.getId(),
            giantCatch.pikafishing$isGiantCatch(),
            giantCatch.pikafishing$getGiantCatchWeight(),
            giantCatch.pikafishing$getGiantCatchSourceItem()
        );
    }
}
