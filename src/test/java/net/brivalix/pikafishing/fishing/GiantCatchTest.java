/*
 * Tests giant catches on a dedicated-server host. With the giant chance rule at 10000, weighed
 * fish come up giant, with a weight in their giant range and an announcement. A living giant
 * landed with a cryogenic hook keeps its flag and weight through a water bucket. Weight ranges
 * follow the size tags, and the chance divisor lowers the giant rate. start fills one water strip
 * shared by the anglers at x 0 and x 40. reset puts the rule back after each test.
 * fishUntilWeighed repeats casts, since not every catch carries a weight.
 */
package net.brivalix.pikafishing.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.config.FishWeightConfig;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.init.ModGameRules;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Giant catches at the giant chance game rule's maximum, their weights, broadcast, and living giants kept through a bucket. */
class GiantCatchTest {
    /**
     * The overworld that holds the shared water strip and whose game rules the tests change.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        level = PikafishingHost.start(Dist.DEDICATED_SERVER).overworld();
        PikafishingConfig.MINIGAME_ENABLED.set(false);
        // x -4..44, z -3..6, y 60..62 is 49×10×3 blocks. It covers both anglers' casting areas
        // (x±4 around 0 and around 40).
        for (int dx = -4; dx <= 44; dx++)
            for (int dz = -3; dz <= 6; dz++)
                for (int y = 60; y <= 62; y++)
                    level.setBlockAndUpdate(new BlockPos(dx, y, dz), Blocks.WATER.defaultBlockState());
    }

    @AfterEach
    void reset() {
        // Every test that changes the rule sets its own value, so the next test starts again from
        // 150.
        level.getGameRules().getRule(ModGameRules.RULE_GIANT_CHANCE).set(150, level.getServer());
    }

    /** Fishes with the held rod until a catch with a weight comes up; gives what the catch spawned. */
    private static List<Entity> fishUntilWeighed(ServerPlayer player) {
        ItemStack rod = player.getMainHandItem();
        // Up to 25 casts. A cast can bring up junk or treasure with no weight, and then the loop
        // casts again.
        for (int cast = 0; cast < 25; cast++) {
            PikafishingHost.tick();
            rod.getItem().use(level, player, InteractionHand.MAIN_HAND);
            FluidFishingHookEntity hook = (FluidFishingHookEntity) player.fishing;
            // Unlike in FishingMediaTest, a missing bite does not fail here. The second use then
            // only retrieves the hook, and the cast fails the check below.
            for (int i = 0; i < 2000 && !hook.isCustomBiting(); i++) PikafishingHost.tick();
            List<Entity> before = level.getAllEntities();
            rod.getItem().use(level, player, InteractionHand.MAIN_HAND);
            List<Entity> spawned = level.getAllEntities().stream().filter(e -> !before.contains(e)).toList();
            // A new item counts only if it has a weight. Any new living entity counts without a
            // weight check. ItemEntity is not a LivingEntity, so the two branches never overlap.
            if (spawned.stream().anyMatch(e -> e instanceof ItemEntity item ? FishWeightCalculator.hasWeight(item.getItem()) : e instanceof LivingEntity))
                return spawned;
        }
        // Reached only after 25 casts without a weighed catch.
        throw new AssertionError("no weighed catch in 25 casts");
    }

    /**
     * Takes a prepared stack, so a test can write tackles on the rod before handing it over.
     */
    private static ServerPlayer angler(String name, int x, ItemStack rod) {
        ServerPlayer player = PikafishingHost.join(name);
        player.moveTo(x + 0.5, 64, 0.5, 0, 60);
        player.setItemInHand(InteractionHand.MAIN_HAND, rod);
        return player;
    }

    @Test
    void atTheMaximumChanceEveryFishIsAGiantInItsGiantRangeAndIsBroadcast() {
        level.getGameRules().getRule(ModGameRules.RULE_GIANT_CHANCE).set(10000, level.getServer());
        // The onlooker joins before the catch, so it is online when the announcement goes out.
        // Finding both the fish's name and the angler's name in its messages shows that other
        // players receive the broadcast.
        ServerPlayer onlooker = PikafishingHost.join("onlooker");
        ServerPlayer player = angler("giant_angler", 0, new ItemStack(ModItems.get("iron_fishing_rod")));
        ItemStack fish = fishUntilWeighed(player).stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).getItem()).filter(FishWeightCalculator::hasWeight).findFirst().orElseThrow();
        assertTrue(FishWeightCalculator.isGiantFish(fish));
        FishingDefinitions.WeightRanges ranges = FishWeightCalculator.getConfiguredRanges(fish);
        double kg = FishWeightCalculator.getStoredWeight(fish);
        // Both ends are inclusive. The message reports the weight if it falls outside them.
        assertTrue(kg >= ranges.giantMin() && kg <= ranges.giantMax(), kg + " kg in the giant range");
        String name = fish.getHoverName().getString();
        assertTrue(onlooker.getReceivedMessages().stream().anyMatch(m -> m.getString().contains(name)
                && m.getString().contains("giant_angler")), "the giant is announced to every player");
    }

    @Test
    void aLivingGiantCatchStaysGiantThroughABucket() {
        level.getGameRules().getRule(ModGameRules.RULE_GIANT_CHANCE).set(10000, level.getServer());
        ItemStack rod = new ItemStack(ModItems.get("fiberglass_fishing_rod"));
        FishingRodHelperUtil.writeTackles(rod, List.of(new ItemStack(ModItems.get("cryogenic_fish_hook"))));
        ServerPlayer player = angler("cryo_angler", 40, rod);
        // Only new entities that implement GiantCatchEntity and have the giant flag set count. Any
        // item or non-giant mob from the same cast is passed over.
        Entity living = fishUntilWeighed(player).stream().filter(e -> e instanceof GiantCatchEntity g && g.pikafishing$isGiantCatch())
                .findFirst().orElseThrow(() -> new AssertionError("the cryogenic hook lands a living giant"));
        double kg = ((GiantCatchEntity) living).pikafishing$getGiantCatchWeight();
        assertTrue(kg > 0);
        // Swapping in a water bucket and interacting with the mob takes the giant into the bucket.
        // The filled bucket is then read back from the main hand.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        player.interactOn(living, InteractionHand.MAIN_HAND);
        assertTrue(living.isRemoved(), "the giant goes into the bucket");
        ItemStack bucket = player.getMainHandItem();
        assertTrue(FishWeightCalculator.isGiantFish(bucket), "the bucket is marked giant");
        List<Entity> before = level.getAllEntities();
        ((MobBucketItem) bucket.getItem()).checkExtraContent(player, level, bucket, new BlockPos(40, 61, 2));
        Entity released = level.getAllEntities().stream().filter(e -> !before.contains(e)).findFirst().orElseThrow();
        assertTrue(((GiantCatchEntity) released).pikafishing$isGiantCatch(), "released, it is a giant again");
        // The weight must survive the round trip to within 1e-6 kg.
        assertEquals(kg, ((GiantCatchEntity) released).pikafishing$getGiantCatchWeight(), 1e-6);
    }

    /** A fish of the size tag that has no per-item weight override. */
    private static ItemStack withoutOverride(net.minecraft.tags.TagKey<net.minecraft.world.item.Item> size) {
        return new ItemStack(BuiltInRegistries.ITEM.getTag(size).orElseThrow().stream().map(h -> h.value())
                .filter(i -> FishWeightConfig.getItemOverride(i) == null && !(size == ModTags.FISHES_SMALL && new ItemStack(i).is(ModTags.FISHES_LARGE)))
                .findFirst().orElseThrow());
    }

    @Test
    void weightsFollowTheSizeTagsAndTheChanceDivisor() {
        ItemStack large = withoutOverride(ModTags.FISHES_LARGE);
        ItemStack small = withoutOverride(ModTags.FISHES_SMALL);
        assertEquals(FishWeightConfig.LARGE_GIANT_MAX.get(), FishWeightCalculator.getConfiguredRanges(large).giantMax(), 1e-9);
        assertEquals(FishWeightConfig.SMALL_GIANT_MIN.get(), FishWeightCalculator.getConfiguredRanges(small).giantMin(), 1e-9);
        // At chance 0 a plain calculate never makes a giant, so the normal range can be checked.
        level.getGameRules().getRule(ModGameRules.RULE_GIANT_CHANCE).set(0, level.getServer());
        FishingDefinitions.WeightResult normal = FishWeightCalculator.calculate(large, level);
        assertFalse(normal.isGiant());
        assertTrue(normal.weightKg() >= FishWeightConfig.LARGE_NORMAL_MIN.get() && normal.weightKg() <= FishWeightConfig.LARGE_NORMAL_MAX.get());
        // The test's own message says the fourth argument true forces a giant, even at chance 0.
        assertTrue(FishWeightCalculator.calculate(large, level, 1, true, 1f).isGiant(), "the sakura wind chime forces a giant");
        // auto fishing divides the chance: 10000 / 4 is a quarter, never all
        level.getGameRules().getRule(ModGameRules.RULE_GIANT_CHANCE).set(10000, level.getServer());
        // A quarter of 400 rolls is about 100 giants. The bounds 40 and 200 allow for randomness
        // while ruling out the full chance being applied.
        long giants = java.util.stream.IntStream.range(0, 400).filter(i -> FishWeightCalculator.calculate(large, level, 4, false, 1f).isGiant()).count();
        assertTrue(giants > 40 && giants < 200, giants + " giants of 400 at a quarter chance");
    }
}
