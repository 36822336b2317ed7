// Plain stand-in for GeckoLib's GeoItem (software.bernie.geckolib.animatable.GeoItem).
package software.bernie.geckolib.animatable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registering only lists the animatable once, while GeckoLib registers it for network syncing.
 */
public interface GeoItem extends GeoAnimatable {
    /** Animatables registered through registerSyncedAnimatable, in order. */
    List<GeoAnimatable> SYNCED_ANIMATABLES = Collections.synchronizedList(new ArrayList<>());

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        if (!SYNCED_ANIMATABLES.contains(animatable)) {
            SYNCED_ANIMATABLES.add(animatable);
        }
    }

    static List<GeoAnimatable> getSyncedAnimatables() {
        return List.copyOf(SYNCED_ANIMATABLES);
    }
}
