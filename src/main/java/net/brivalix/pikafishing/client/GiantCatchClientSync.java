/*
 * Applies a server giant-catch update to the matching client entity and then recomputes its size.
 */
package net.brivalix.pikafishing.client;

import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.brivalix.pikafishing.network.GiantCatchSyncPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public final class GiantCatchClientSync {
    public static void apply(GiantCatchSyncPacket packet) {
        ClientLevel level = Minecraft.getInstance().level;
        // Updates that arrive with no level loaded, or for an entity id that is absent or is not a
        // `GiantCatchEntity`, are dropped.
        if (level != null && level.getEntity(packet.entityId()) instanceof GiantCatchEntity giantCatch) {
            if (packet.giantCatch()) {
                giantCatch.pikafishing$setGiantCatchData(
                        packet.sourceItemId(),
                        packet.weightKg()
                );
            } else {
                // A packet with the giant flag false only clears the flag; source item and weight
                // are left untouched.
                giantCatch.pikafishing$setGiantCatch(false);
            }
            // Dimensions are refreshed after either branch so the entity's bounding box follows
            // its new giant or normal size.
            level.getEntity(packet.entityId()).refreshDimensions();
        }
    }

    private GiantCatchClientSync() {}
}
