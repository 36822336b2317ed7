/*
 * Passes the spawn-placement registration event on to NaturalSpawnRules, which registers the
 * placement rules; this class adds none of its own.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.entity.spawn.NaturalSpawnRules;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public final class ModSpawnPlacements {
    private ModSpawnPlacements() {
    }

    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        NaturalSpawnRules.registerPlacements(event);
    }
}
