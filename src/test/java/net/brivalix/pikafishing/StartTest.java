package net.brivalix.pikafishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.PikafishingHost;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 1: the start loads the mod's content into every registry, and the console runs the command. */
class StartTest {
    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    @Test
    void registriesHoldTheModsEntriesAndTheConsoleAnswers() {
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing_guide")));
        assertEquals(0, PikafishingHost.run("pikafishing strong_winds get", null));
        assertEquals("No strong winds are blowing", PikafishingHost.consoleOutput().getLast().getString());
    }
}
