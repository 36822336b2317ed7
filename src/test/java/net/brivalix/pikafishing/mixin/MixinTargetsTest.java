/*
 * Starts a dedicated-server host once, then has a joined player use a water bucket on a carp that
 * was marked as a giant catch weighing 12.5. The test checks that the main hand ends up holding a
 * pikafishing carp bucket that still reports the giant flag and that exact weight, and that the
 * carp itself is gone.
 */
package net.brivalix.pikafishing.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.PikafishingHost;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The giant-catch state that EntityGiantCatchMixin adds to every entity is carried by the mod's bucketing. */
class MixinTargetsTest {
    @BeforeAll
    static void start() {
        PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    @Test
    void aGiantCatchBucketedWithAWaterBucketKeepsItsGiantState() {
        ServerPlayer player = PikafishingHost.join("Bucketer");
        Entity carp = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("pikafishing", "carp"))
                .create(player.serverLevel());
        player.serverLevel().addFreshEntity(carp);
        ((GiantCatchEntity) carp).pikafishing$setGiantCatchData("pikafishing:carp", 12.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));

        // Using the water bucket on the carp through the main hand is what triggers the bucketing.
        // The asserts below then read whatever item replaced the water bucket in that hand.
        player.interactOn(carp, InteractionHand.MAIN_HAND);

        ItemStack bucket = player.getItemInHand(InteractionHand.MAIN_HAND);
        assertEquals(ResourceLocation.fromNamespaceAndPath("pikafishing", "carp_bucket"), BuiltInRegistries.ITEM.getKey(bucket.getItem()));
        assertTrue(FishWeightCalculator.isGiantFish(bucket));
        // The 12.5 set on the carp must reach the bucket unchanged, because assertEquals on two
        // doubles compares them exactly.
        assertEquals(12.5, FishWeightCalculator.getStoredWeight(bucket));
        // Bucketing must also take the carp out of the world, so it no longer counts as alive.
        assertFalse(carp.isAlive());
    }
}
