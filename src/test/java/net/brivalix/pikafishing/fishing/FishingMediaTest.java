/*
 * Tests, on a dedicated-server host, that rods whose environment allows it settle their hook in
 * lava, cloud blocks or the void, and roll that medium's loot table. angler puts a fresh player at
 * its own x column and can fill a pool of the medium below them. fish then casts, ticks until a
 * bite, and checks the hook's active medium and the prepared table. It then reels in and gives
 * back the item entity that appeared. The reeling minigame is switched off once for the whole
 * class, so each second use of the rod lands the catch at once.
 */
package net.brivalix.pikafishing.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.entity.hook.FishingMedium;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Fishing in lava, clouds and the void with rods whose environment allows it. */
class FishingMediaTest {
    /**
     * The overworld, fetched once in start. angler and every test place their blocks in it.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        level = PikafishingHost.start(Dist.DEDICATED_SERVER).overworld();
        // With the minigame off, fish can assert that player.fishing is null right after the
        // second rod use.
        PikafishingConfig.MINIGAME_ENABLED.set(false);
    }

    /**
     * Joins a new player and stands them at (x+0.5, 64, 0.5), yaw 0, pitch 60, with the named rod
     * in hand. A non-null medium fills x-4..x+4, y 60..62, z -3..6. That is 9×10×3 = 270 blocks,
     * and it reaches further toward +z, where yaw 0 faces. A null medium places nothing.
     */
    private static ServerPlayer angler(String name, int x, String rodId, BlockState medium) {
        ServerPlayer player = PikafishingHost.join(name);
        player.moveTo(x + 0.5, 64, 0.5, 0, 60);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get(rodId)));
        if (medium != null) {
            for (int dx = -4; dx <= 4; dx++)
                for (int dz = -3; dz <= 6; dz++)
                    for (int y = 60; y <= 62; y++)
                        level.setBlockAndUpdate(new BlockPos(x + dx, y, dz), medium);
        }
        return player;
    }

    /** Casts, waits for a bite, checks the table the bite rolls from, and reels in; gives the catch's item entity. */
    private static ItemEntity fish(ServerPlayer player, FishingMedium medium, String table) {
        // Taken from the player, not the static field, so the nether test casts and reels in that
        // player's own level.
        ServerLevel level = player.serverLevel();
        ItemStack rod = player.getMainHandItem();
        // The first use casts. The hook is then cast to FluidFishingHookEntity, so any rod used
        // here must spawn that hook type.
        rod.getItem().use(level, player, InteractionHand.MAIN_HAND);
        FluidFishingHookEntity hook = (FluidFishingHookEntity) player.fishing;
        // Waits at most 2000 ticks (100 s at 20 ticks a second). The assertion below fails the
        // test if no bite came in that time.
        for (int i = 0; i < 2000 && !hook.isCustomBiting(); i++) PikafishingHost.tick();
        assertTrue(hook.isCustomBiting(), "the hook bites");
        assertEquals(medium, hook.getActiveMedium());
        // The table is read while the hook is still out and biting, before the second use removes
        // it.
        assertEquals(ResourceLocation.parse(table), FishingAttemptPreparer.prepareFishingAttempt(player, hook, rod).lootTableId());
        // A snapshot of the entities before reeling in. The catch is the first ItemEntity that is
        // not in it, and orElseThrow fails the test if none appeared.
        List<Entity> before = level.getAllEntities();
        rod.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertNull(player.fishing);
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity && !before.contains(e))
                .map(e -> (ItemEntity) e).findFirst().orElseThrow();
    }

    @Test
    void lavaRodFishesTheLavaTableAndItsCatchOutlivesTheLava() {
        ServerPlayer player = angler("lava_angler", 0, "bloodnight_fishing_rod", Blocks.LAVA.defaultBlockState());
        ItemEntity caught = fish(player, FishingMedium.LAVA, "pikafishing:fishing/lava/default");
        // The item entity is read straight after the reel-in, while it is still in flight.
        assertTrue(caught.isInvulnerable(), "a lava catch is invulnerable while it flies out");
    }

    @Test
    void lavaInTheNetherRollsTheNetherTable() {
        // angler gets a null medium because the pool must be built in the nether, not the
        // overworld. The betweenClosed box is the same 9×10×3 shape angler would fill around
        // column 0.
        ServerLevel nether = level.getServer().getLevel(Level.NETHER);
        ServerPlayer player = angler("nether_angler", 0, "bloodnight_fishing_rod", null);
        player.teleportTo(nether, 0.5, 64, 0.5, 0, 60);
        BlockPos.betweenClosed(-4, 60, -3, 4, 62, 6).forEach(pos -> nether.setBlockAndUpdate(pos, Blocks.LAVA.defaultBlockState()));
        fish(player, FishingMedium.LAVA, "pikafishing:fishing/lava/nether");
    }

    @Test
    void amethystRodFishesTheVoid() {
        // Column 40 gets no blocks, so the test expects the hook to settle as VOID in whatever the
        // world has there.
        ServerPlayer player = angler("void_angler", 40, "amethyst_fishing_rod", null);
        assertFalse(fish(player, FishingMedium.VOID, "pikafishing:fishing/void/default").getItem().isEmpty());
    }

    @Test
    void rainfallRodFishesClouds() {
        // a datapack or mod adds its cloud blocks to the tag; here a plain block stands for one
        List<net.minecraft.world.level.block.Block> clouds = BuiltInRegistries.BLOCK.getTag(ModTags.FISHABLE_CLOUDS)
                .map(set -> set.stream().map(h -> h.value()).toList()).orElse(List.of());
        // The tag's current blocks are saved first (an empty list if it is unbound), so the
        // finally block can bind them back and glass does not stay a cloud for other tests.
        BuiltInRegistries.BLOCK.bindTag(ModTags.FISHABLE_CLOUDS, List.of(Blocks.GLASS));
        try {
            // Glass is both the tag member and the pool, so the hook meets a block in the tag.
            ServerPlayer player = angler("cloud_angler", 80, "rainfall_fishing_rod", Blocks.GLASS.defaultBlockState());
            assertFalse(fish(player, FishingMedium.CLOUD, "pikafishing:fishing/cloud/default").getItem().isEmpty());
        } finally {
            BuiltInRegistries.BLOCK.bindTag(ModTags.FISHABLE_CLOUDS, clouds);
        }
    }

    @Test
    void aWaterRodNeverSettlesInLavaButATackleCanGrantIt() {
        // An ordinary water rod over a lava pool at column 120.
        ServerPlayer player = angler("water_in_lava", 120, "iron_fishing_rod", Blocks.LAVA.defaultBlockState());
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        FluidFishingHookEntity hook = (FluidFishingHookEntity) player.fishing;
        // Twenty ticks let the hook fall into the lava, yet the medium stays null because the rod
        // does not allow lava.
        for (int i = 0; i < 20; i++) PikafishingHost.tick();
        assertNull(hook.getActiveMedium(), "the water rod's hook does not enter lava");
        assertFalse(hook.fireImmune());
        // This use retrieves the first hook, so the next cast starts from the rod after its
        // tackles are rewritten.
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        // the solarflare ring grants lava
        net.brivalix.pikafishing.item.rod.FishingRodHelperUtil.writeTackles(player.getMainHandItem(),
                List.of(new ItemStack(ModItems.get("solarflare_ring"))));
        PikafishingHost.tick();
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        FluidFishingHookEntity granted = (FluidFishingHookEntity) player.fishing;
        // The check is made on the new hook, since the tackle was written before this cast.
        assertTrue(granted.supports(FishingMedium.LAVA));
        for (int i = 0; i < 20; i++) PikafishingHost.tick();
        assertEquals(FishingMedium.LAVA, granted.getActiveMedium());
    }
}
