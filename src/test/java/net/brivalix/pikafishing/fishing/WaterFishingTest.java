/*
 * Checks water fishing in two ways on a started dedicated-server host. Some tests make real casts:
 * a player from angler stands over a water pool built by pool, and castWaitAndReel ticks the
 * server until the hook bites, then reels in. Other tests call BiomeFishingLoot and
 * FishingAttemptPreparer directly with a rod stack and a fresh FishingLootRerollBudget, with no
 * hook involved. All tests share one overworld, and reset puts back the minigame, lite-mode and
 * time-of-day settings after each one so a test's changes do not reach the next.
 */
package net.brivalix.pikafishing.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import host.PikafishingHost;
import net.brivalix.pikafishing.config.FishLootConfig;
import net.brivalix.pikafishing.config.FishWeightConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.brivalix.pikafishing.fishing.player.PlayerFishingLevelData;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Fishing in water with a mod rod and the plain reel-in, and the loot rules it rests on. */
class WaterFishingTest {
    /**
     * Overworld of the host, shared by every test; the casting tests build pools at x 0 and x 40,
     * so their 9-block-wide pools (-4..4 and 36..44) never overlap.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.DEDICATED_SERVER);
        // Keeps the overworld of the started host for pool building, time changes and loot calls.
        level = PikafishingHost.start(Dist.DEDICATED_SERVER).overworld();
    }

    /**
     * Restores what tests change: the minigame on, lite mode off and the day time at 1000, so a
     * test that sets night or turns the minigame off does not affect the next one.
     */
    @AfterEach
    void reset() {
        PikafishingConfig.MINIGAME_ENABLED.set(true);
        PikafishingConfig.LITE_MODE.set(false);
        level.setDayTime(1000);
    }

    /** A pool of the given fluid block under where a player at (x, 64, 0) looking down casts. */
    static void pool(ServerLevel level, int x, BlockState fluid) {
        // Fills a 9 by 10 by 3 box (dx -4..4, dz -3..6, y 60..62), 270 blocks in all; the box
        // reaches further toward +z because the angler faces yaw 0, which is +z, and pitch 60
        // throws the hook ahead and down.
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -3; dz <= 6; dz++) {
                for (int y = 60; y <= 62; y++) {
                    level.setBlockAndUpdate(new BlockPos(x + dx, y, dz), fluid);
                }
            }
        }
    }

    /** Casts the held rod, ticks the server until the hook bites, then uses the rod again. */
    static FluidFishingHookEntity castWaitAndReel(ServerPlayer player) {
        // The rod stack is read once and used twice: the first use puts the hook out, and the
        // second, once the hook bites, reels it in.
        ItemStack rod = player.getMainHandItem();
        rod.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        // If the rod put out some other hook type, this cast throws a ClassCastException; a null
        // hook passes the cast and is caught by the assertion below.
        FluidFishingHookEntity hook = (FluidFishingHookEntity) player.fishing;
        assertNotNull(hook, "casting puts a hook out");
        // Waits up to 2000 server ticks (100 seconds of game time at 20 ticks a second) and stops
        // as soon as the custom bite flag is set.
        for (int i = 0; i < 2000 && !hook.isCustomBiting(); i++) {
            PikafishingHost.tick();
        }
        assertTrue(hook.isCustomBiting(), "the hook bites in time");
        // Using the rod while the hook bites reels it in; with the minigame off, the caller's
        // assertions expect the loot and XP orb to be spawned by this one call.
        rod.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        return hook;
    }

    /**
     * Joins a player at the block centre (x + 0.5, 64, 0.5) with yaw 0 and pitch 60, above the
     * pool built by pool for the same x, with the given mod rod in the main hand.
     */
    static ServerPlayer angler(String name, int x, String rodId) {
        ServerPlayer player = PikafishingHost.join(name);
        player.moveTo(x + 0.5, 64, 0.5, 0, 60);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get(rodId)));
        return player;
    }

    @Test
    void plainReelInGivesTheBiomeCatchWithXpStatLevelXpAndGuideRecord() {
        // Turns off the minigame so reeling in pays out directly; reset turns it back on
        // afterwards.
        PikafishingConfig.MINIGAME_ENABLED.set(false);
        ServerPlayer player = angler("plain_angler", 0, "iron_fishing_rod");
        pool(level, 0, Blocks.WATER.defaultBlockState());
        ItemStack fish = ItemStack.EMPTY;
        // Casts up to 25 times until a catch is both tagged minecraft:fishes and listed in the
        // guide registry; junk, treasure or unlisted fish just lead to another cast.
        for (int cast = 0; cast < 25 && fish.isEmpty(); cast++) {
            // Entities present before this cast; anything not in this list afterwards was spawned
            // by this reel-in.
            List<Entity> before = level.getAllEntities();
            FluidFishingHookEntity hook = castWaitAndReel(player);
            assertTrue(hook.isRemoved(), "reeling in removes the hook");
            assertEquals(null, player.fishing);
            List<Entity> spawned = level.getAllEntities().stream().filter(e -> !before.contains(e)).toList();
            assertTrue(spawned.stream().anyMatch(e -> e instanceof ExperienceOrb), "an XP orb is spawned");
            // Takes the first spawned item entity; orElseThrow fails the test if a reel-in spawns
            // no item at all.
            ItemStack caught = spawned.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem())
                    .findFirst().orElseThrow();
            if (caught.is(ItemTags.FISHES) && GuideFishRegistry.contains(BuiltInRegistries.ITEM.getKey(caught.getItem()).toString())) {
                fish = caught;
            }
        }
        assertFalse(fish.isEmpty(), "a guide fish is caught within 25 casts");
        String id = BuiltInRegistries.ITEM.getKey(fish.getItem()).toString();
        assertTrue(player.getStats().getValue(Stats.CUSTOM, Stats.FISH_CAUGHT) >= 1);
        // Passes with either current XP above zero or a level above 1, so the check holds whether
        // or not the catch brought a level-up.
        assertTrue(PlayerFishingLevelData.getCurrentXp(player) > 0 || PlayerFishingLevelData.getLevel(player) > 1);
        // First catches are keyed by the item's registry id string, computed the same way as id
        // above.
        assertTrue(AquaticGuideData.getFirstCatches(player).containsKey(id), "the guide records the first catch");
        String name = fish.getHoverName().getString();
        // Matches by substring of each received chat message, so the message may carry more text
        // than the fish's name.
        assertTrue(player.getReceivedMessages().stream().anyMatch(m -> m.getString().contains(name)), "the result message names the catch");
    }

    @Test
    void aLargeHookLandsMediumFishThatWeighInTheMediumRanges() {
        PikafishingConfig.MINIGAME_ENABLED.set(false);
        ServerPlayer player = angler("large_hook_angler", 40, "fiberglass_fishing_rod");
        // Fits the large hook as the rod's only tackle before any cast.
        FishingRodHelperUtil_insert(player.getMainHandItem(), "large_hook");
        pool(level, 40, Blocks.WATER.defaultBlockState());
        // The loop ends at the first cast after which the guide holds any recorded weight, or
        // after 25 casts.
        for (int cast = 0; cast < 25 && AquaticGuideData.getMaxCaughtWeights(player).isEmpty(); cast++) {
            castWaitAndReel(player);
        }
        Map<String, Double> weights = AquaticGuideData.getMaxCaughtWeights(player);
        assertFalse(weights.isEmpty(), "the large hook lands a fish within 25 casts");
        // Every recorded fish must carry the medium tag and weigh, bounds included, within either
        // the normal or the giant medium range; a weight that falls between the two ranges fails.
        weights.forEach((id, kg) -> {
            assertTrue(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))).is(ModTags.FISHES_MEDIUM), id);
            assertTrue(kg >= FishWeightConfig.MEDIUM_NORMAL_MIN.get() && kg <= FishWeightConfig.MEDIUM_NORMAL_MAX.get()
                    || kg >= FishWeightConfig.MEDIUM_GIANT_MIN.get() && kg <= FishWeightConfig.MEDIUM_GIANT_MAX.get(), id + " weighs " + kg);
        });
    }

    @Test
    void waterTableFollowsTheBiomeTagsInOrderAndTheDreamcatcherAtNight() {
        // A rod with no tackle, so the chosen table depends only on the biome.
        ItemStack rod = new ItemStack(ModItems.get("iron_fishing_rod"));
        assertEquals(ResourceLocation.parse("pikafishing:fishing/plains"),
                BiomeFishingLoot.getWaterLootTableId(Biomes.holder(Biomes.PLAINS), level, rod));
        // warm ocean is also c:is_aquatic, but its own rule comes first
        assertEquals(ResourceLocation.parse("pikafishing:fishing/warm_ocean"), FishLootConfig.getWaterTableId(Biomes.holder(Biomes.WARM_OCEAN)));
        // A biome no rule matches, the void, falls back to the vanilla fishing table.
        assertEquals(ResourceLocation.parse("minecraft:gameplay/fishing"), FishLootConfig.getWaterTableId(Biomes.holder(Biomes.THE_VOID)));
        // With the dreamcatcher fitted, the time of day matters as well as the biome.
        FishingRodHelperUtil_insert(rod, "dreamcatcher");
        assertEquals(ResourceLocation.parse("pikafishing:fishing/plains"),
                BiomeFishingLoot.getWaterLootTableId(Biomes.holder(Biomes.PLAINS), level, rod), "by day the biome table");
        // 18000 is midnight in game time; reset puts the time back to 1000.
        level.setDayTime(18000);
        assertEquals(ResourceLocation.parse("pikafishing:fishing/cloud/aether"),
                BiomeFishingLoot.getWaterLootTableId(Biomes.holder(Biomes.PLAINS), level, rod));
    }

    /**
     * Writes a tackle list holding one item of the given id onto the rod stack, changing that
     * stack in place.
     */
    private static void FishingRodHelperUtil_insert(ItemStack rod, String tackle) {
        net.brivalix.pikafishing.item.rod.FishingRodHelperUtil.writeTackles(rod, List.of(new ItemStack(ModItems.get(tackle))));
    }

    @Test
    void liteModeRerollsDisabledLootUntilTheBudgetIsSpent() {
        // a datapack puts sticks in the lite-mode fishing blacklist
        BuiltInRegistries.ITEM.bindTag(ModTags.LITE_MODE_FISHING_DISABLED, List.of(Items.STICK));
        // The finally block unbinds the tag again, so later tests see an empty blacklist even when
        // an assertion fails.
        try {
            Supplier<ItemStack> alwaysDisabled = () -> new ItemStack(Items.STICK);
            // Lite mode has not been turned on yet at this point, so the stick comes back
            // unchanged.
            assertEquals(Items.STICK, BiomeFishingLoot.rollLiteModeEligibleLoot(alwaysDisabled, new FishingLootRerollBudget(false)).loot().getItem(),
                    "outside lite mode nothing is rerolled");
            PikafishingConfig.LITE_MODE.set(true);
            // A one-element array lets the lambda count its calls: the first call gives a
            // blacklisted stick and every later call gives cod.
            int[] rolls = {0};
            BiomeFishingLoot.LiteModeLootRoll second = BiomeFishingLoot.rollLiteModeEligibleLoot(
                    () -> ++rolls[0] == 1 ? new ItemStack(Items.STICK) : new ItemStack(Items.COD), new FishingLootRerollBudget(true));
            // The stick is rerolled away, and the second roll, cod, is kept.
            assertEquals(Items.COD, second.loot().getItem());
            // A supplier that only gives sticks uses up the budget, so the result is empty loot
            // flagged as exhausted.
            BiomeFishingLoot.LiteModeLootRoll spent = BiomeFishingLoot.rollLiteModeEligibleLoot(alwaysDisabled, new FishingLootRerollBudget(true));
            assertTrue(spent.loot().isEmpty());
            assertTrue(spent.exhaustedRetries());
        } finally {
            BuiltInRegistries.ITEM.bindTag(ModTags.LITE_MODE_FISHING_DISABLED, List.of());
        }
    }

    @Test
    void giantHookRerollsSmallerFishAway() {
        ServerPlayer player = PikafishingHost.join("filter_angler");
        ItemStack rod = new ItemStack(ModItems.get("fiberglass_fishing_rod"));
        // The giant hook is the only tackle on this rod.
        FishingRodHelperUtil_insert(rod, "giant_hook");
        // the plains table has no large fish: the giant hook keeps only non-fish rerolls, or nothing
        for (int i = 0; i < 30; i++) {
            // Makes 30 separate rolls on the plains table, each with a fresh budget; a fish in any
            // one of them fails the test.
            ItemStack loot = FishingAttemptPreparer.rollPreparedLoot(Biomes.holder(Biomes.PLAINS), level, player, null, rod,
                    ResourceLocation.parse("pikafishing:fishing/plains"), new FishingLootRerollBudget(false));
            assertFalse(loot.is(ItemTags.FISHES), "no small fish passes the giant hook: " + loot);
        }
    }

    @Test
    void aMagnetRaisesTheShareOfMetalInTheCatch() {
        ServerPlayer player = PikafishingHost.join("magnet_angler");
        ItemStack plain = new ItemStack(ModItems.get("fiberglass_fishing_rod"));
        // The plain rod is copied before the magnet is fitted, so the two rods differ only in that
        // tackle.
        ItemStack magnet = plain.copy();
        FishingRodHelperUtil_insert(magnet, "magnet");
        // metal[0] counts metal catches with the plain rod, and metal[1] counts them with the
        // magnet rod.
        int[] metal = new int[2];
        // Runs 2000 rounds, each rolling once with each rod, so both counts come from 2000 rolls.
        for (int i = 0; i < 2000; i++) {
            for (int r = 0; r < 2; r++) {
                if (FishingAttemptPreparer.rollPreparedLoot(Biomes.holder(Biomes.PLAINS), level, player, null, r == 0 ? plain : magnet,
                        ResourceLocation.parse("pikafishing:fishing/plains"), new FishingLootRerollBudget(false)).is(ModTags.METAL_ITEMS)) {
                    metal[r]++;
                }
            }
        }
        // The plain count must be above zero so a zero baseline cannot pass, and the magnet count
        // must be more than double it; for example, 40 plain catches need at least 81 with the
        // magnet.
        assertTrue(metal[0] > 0 && metal[1] > 2 * metal[0], "metal catches without and with a magnet: " + metal[0] + ", " + metal[1]);
    }
}
