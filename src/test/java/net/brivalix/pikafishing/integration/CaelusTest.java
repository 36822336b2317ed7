/*
 * Checks that the strong-winds command gives a joined player Caelus' fall-flying attribute: the
 * value goes from 0.0 before the command to 1.0 after 20 server ticks, and the winds are cleared
 * at the end.
 */
package net.brivalix.pikafishing.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.illusivesoulworks.caelus.api.CaelusApi;
import host.PikafishingHost;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Caelus: in strong winds a player gets wind rider, which adds Caelus' fall-flying attribute (gliding). */
class CaelusTest {
    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    @Test
    void windRiderLetsThePlayerGlide() {
        ServerPlayer player = PikafishingHost.join("Glider");
        assertEquals(0.0, player.getAttributeValue(CaelusApi.getInstance().getFallFlyingAttribute()));
        PikafishingHost.run("pikafishing strong_winds set 60", null);
        // Twenty ticks, one second of game time, give the server time to apply the effect before
        // the attribute is read.
        for (int i = 0; i < 20; i++) {
            PikafishingHost.tick();
        }
        assertEquals(1.0, player.getAttributeValue(CaelusApi.getInstance().getFallFlyingAttribute()));
        PikafishingHost.run("pikafishing strong_winds clear", null);
    }
}
