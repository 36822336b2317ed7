/*
 * Exercises the common config file on a dedicated server host. The file is deleted before start,
 * so the start writes defaults. Each test edits the file text and reloads through the console
 * command, then checks the result through the mod's readers, the packets sent to joined players
 * and the datapack-merged data. After each test the default text is written back and reloaded, so
 * the tests do not depend on their order.
 */
package net.brivalix.pikafishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import host.PikafishingHost;
import io.netty.buffer.Unpooled;
import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.fishing.FishingLootInjectionData;
import net.brivalix.pikafishing.fishing.LivingCatchMapper;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.network.ServerConfigSyncPacket;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The common config file, its reload, its sync to clients, and the datapack extensions (dedicated server). */
class ConfigTest {
    /**
     * Relative path of the file the start writes, resolved against the working directory.
     */
    private static final Path FILE = Path.of("config/pikafishing/common.toml");
    private static MinecraftServer server;
    /**
     * The file text as first written. Tests check defaults against it and edit it by string
     * replacement, so each replaced substring must match this text exactly.
     */
    private static String defaults;

    @BeforeAll
    static void start() throws IOException {
        // Deleting first makes the start write a fresh default file instead of reading one left by
        // an earlier run.
        Files.deleteIfExists(FILE);
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
        defaults = Files.readString(FILE);
    }

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.writeString(FILE, defaults);
        PikafishingConfig.reloadCommonConfig();
    }

    private static int reloadFromConsole() {
        // A null sender runs the command as the console.
        return PikafishingHost.run("pikafishing config reload", null);
    }

    private static int oarfishWeight() {
        return FishCrateConfig.getItemWeight(new ItemStack(ModItems.get("oarfish")));
    }

    @Test
    void firstStartWritesDefaultsAndReloadAppliesAnEditedValue() throws IOException {
        assertTrue(defaults.contains("[general]") && defaults.contains("[fish_crate]") && defaults.contains("[minigame]"));
        assertTrue(defaults.contains("minigame_enabled = true"));
        assertTrue(defaults.contains("weight_overrides = [\"pikafishing:oarfish=64\", \"pikafishing:red_oarfish=64\"]"));
        assertEquals(64, oarfishWeight());

        Files.writeString(FILE, defaults.replace("pikafishing:oarfish=64", "pikafishing:oarfish=32"));
        ServerPlayer admin = PikafishingHost.join("ConfigAdmin");
        // Clears the join sync, so lastConfigSentTo finds the sync sent by this reload.
        PacketDistributor.clearSent();
        assertEquals(1, reloadFromConsole());
        assertEquals("Pika Fishing config reloaded", PikafishingHost.consoleOutput().getLast().getString());
        assertEquals(32, oarfishWeight());
        // The reload resends the config to joined players, and that sync carries the edited
        // override.
        assertTrue(lastConfigSentTo(admin).snapshot().fishCrateWeightOverrides().contains("pikafishing:oarfish=32"));
    }

    @Test
    void outOfRangeValuesAreCorrectedInMemoryAndInTheFile() throws IOException {
        // capacity 0 and transition 99.0 lie outside their ranges. The reload clamps them to 1 and
        // 10.0 in memory and writes the clamped values back into the file.
        Files.writeString(FILE, defaults.replace("capacity = 256", "capacity = 0")
                .replace("strong_winds_transition_seconds = 1.5", "strong_winds_transition_seconds = 99.0"));
        reloadFromConsole();
        assertEquals(1, FishCrateConfig.capacity());
        assertEquals(10.0, PikafishingConfig.STRONG_WINDS_TRANSITION_SECONDS.get());
        String corrected = Files.readString(FILE);
        // The trailing newline stops this from also matching a capacity such as 16 or 100.
        assertTrue(corrected.contains("capacity = 1\n"), corrected);
        assertTrue(corrected.contains("strong_winds_transition_seconds = 10.0"));
    }

    @Test
    void anUnreadableFileLeavesTheValuesInMemoryApplied() throws IOException {
        Files.writeString(FILE, defaults.replace("pikafishing:oarfish=64", "pikafishing:oarfish=32"));
        reloadFromConsole();
        // An unparseable file still makes reload return 1, and the values from the last good read
        // stay applied: weight 32, capacity 256.
        Files.writeString(FILE, "capacity = [");
        assertEquals(1, reloadFromConsole());
        assertEquals(32, oarfishWeight());
        assertEquals(256, FishCrateConfig.capacity());
    }

    @Test
    void aJoiningPlayerIsSentTheServersValuesIntactThroughTheCodec() {
        PacketDistributor.clearSent();
        ServerPlayer player = PikafishingHost.join("ConfigJoiner");
        ServerConfigSyncPacket packet = lastConfigSentTo(player);
        assertEquals(256, packet.snapshot().fishCrateCapacity());
        assertEquals(1.5, packet.snapshot().strongWindsTransitionSeconds());
        assertEquals(PikafishingConfig.getGuideFish(), packet.snapshot().guideFish());

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        ServerConfigSyncPacket.STREAM_CODEC.encode(buffer, packet);
        // An encode and decode round trip must give an equal snapshot, so the codec has to read
        // back every field it writes, in the same order.
        assertEquals(packet.snapshot(), ServerConfigSyncPacket.STREAM_CODEC.decode(buffer).snapshot());
    }

    @Test
    void datapackExtensionsAreMergedAtEachDataReload() {
        // Checks the merged data after start and again after one data reload. A reload that
        // appended entries instead of replacing them would break the list equality.
        for (int reload = 0; reload < 2; reload++) {
            // config_test_probe.json files under the test resources' data/pikafishing.
            assertEquals(7, PikafishingConfig.getXpOverride("pikafishing:fishing_guide"));
            List<FishingLootInjectionData.Entry> merged = FishingLootInjectionData.all()
                    .get(ResourceLocation.fromNamespaceAndPath("pikafishing", "config_test/probe"));
            assertEquals(List.of("pikafishing:goldfish", "pikafishing:krill", "pikafishing:fishing_guide"),
                    merged.stream().map(entry -> entry.item().toString()).toList());
            // The weights line up with the items above: goldfish 1, krill 3, fishing guide 2.
            assertEquals(List.of(1, 3, 2), merged.stream().map(FishingLootInjectionData.Entry::weight).toList());
            PikafishingHost.reload();
        }
    }

    @Test
    void anEditedCatchMappingChangesWhatTheCatchBecomesAfterReload() throws IOException {
        ItemStack squid = new ItemStack(ModItems.get("squid"));
        assertSame(EntityType.SQUID, LivingCatchMapper.resolve(squid).entityType());
        // The quoted mapping must match the default file text exactly, or the replace changes
        // nothing.
        Files.writeString(FILE, defaults.replace("\"pikafishing:squid=minecraft:squid\"", "\"pikafishing:squid=minecraft:glow_squid\""));
        reloadFromConsole();
        assertSame(EntityType.GLOW_SQUID, LivingCatchMapper.resolve(squid).entityType());
    }

    @Test
    void aDatapackFishEntryGivesItsItemTheTagsItNames() {
        // config_test_probe.json names pikafishing:fishes_small for the fishing guide.
        assertEquals(1, ModTags.getFishSizeTagCount(new ItemStack(ModItems.get("fishing_guide"))));
    }

    private static ServerConfigSyncPacket lastConfigSentTo(ServerPlayer player) {
        // Keeps the last matching payload in send order; orElseThrow fails the test when none was
        // sent to the player.
        return PacketDistributor.sent().stream()
                .filter(sent -> sent.player() == player && sent.payload() instanceof ServerConfigSyncPacket)
                .map(sent -> (ServerConfigSyncPacket) sent.payload())
                .reduce((first, second) -> second).orElseThrow();
    }
}
