/*
 * Checks the mod's foods on a shared dedicated server. One test eats each food and checks its
 * effects; the others sneak to place food and chumstick blocks and then use more items on them.
 * The eat helper starts a use and then finishes it directly instead of waiting out the use time.
 * freshFloor gives each placement test its own stone floor so they never build on each other's
 * blocks. nextX is static state that only grows, so those floors spread out along negative X.
 */
package net.brivalix.pikafishing.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.PikafishingHost;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Krabby patty, kelp shake and their combo (eat, place, merge), the chumstick, the kelp shake index. */
class FoodTest {
    private static MinecraftServer server;
    /**
     * Number of floors handed out so far; each freshFloor call moves three blocks further along
     * negative X.
     */
    private static int nextX;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    /** The player eats the held food to the end, as the game does once its use time has passed. */
    private static void eat(ServerPlayer player, String food) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get(food)));
        // useItem only starts eating; the assertion shows the player entered the using state
        // rather than eating at once.
        PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);
        assertTrue(player.isUsingItem());
        ItemStack used = player.getUseItem();
        // Calls the item's finish step directly, as the game does once the use time has passed,
        // and gets back the stack that should remain.
        ItemStack result = used.finishUsingItem(player.level(), player);
        // The hand is only replaced when a different stack comes back; when the same stack
        // returns, the hand already holds it.
        if (result != used) {
            player.setItemInHand(InteractionHand.MAIN_HAND, result);
        }
        // Clears the using state so a later use by the same player starts fresh.
        player.stopUsingItem();
    }

    private static BlockPos freshFloor() {
        // Floors go at X = -100, -103, -106 and so on, three blocks apart.
        BlockPos floor = new BlockPos(-100 - 3 * nextX++, 63, 5);
        server.overworld().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        return floor;
    }

    @Test
    void eatingEachFoodGivesItsEffects() {
        ServerPlayer patty = PikafishingHost.join("PattyEater");
        eat(patty, "krabby_patty");
        // An amplifier of 1 means Speed level II.
        assertEquals(1, patty.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertTrue(patty.hasEffect(MobEffects.DIG_SPEED) && patty.hasEffect(MobEffects.WATER_BREATHING));
        assertTrue(patty.getMainHandItem().isEmpty());

        ServerPlayer shake = PikafishingHost.join("ShakeDrinker");
        eat(shake, "kelp_shake");
        assertEquals(1, shake.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertTrue(shake.hasEffect(MobEffects.DAMAGE_RESISTANCE) && shake.hasEffect(MobEffects.REGENERATION));
        // One drink sets the Index under PikaFishingKelpShakeData in the player's persistent data
        // to 1.
        assertEquals(1, shake.getPersistentData().getCompound("PikaFishingKelpShakeData").getInt("Index"));
        // The empty bottle may land in any slot, so the whole inventory is scanned.
        boolean bottle = false;
        for (int slot = 0; slot < shake.getInventory().getContainerSize(); slot++) {
            bottle |= shake.getInventory().getItem(slot).is(Items.GLASS_BOTTLE);
        }
        assertTrue(bottle);

        // The combo is not always edible: only a hungry player can eat it.
        ServerPlayer combo = PikafishingHost.join("ComboEater");
        // Food level 10 out of 20 leaves the player hungry, which lets the combo be eaten.
        combo.getFoodData().setFoodLevel(10);
        eat(combo, "krabby_patty_and_kelp_shake");
        assertTrue(combo.hasEffect(MobEffects.MOVEMENT_SPEED) && combo.hasEffect(MobEffects.DAMAGE_BOOST)
                && combo.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void sneakingPlacesThePattyAndTheShakeMergesIntoItFacingTheSameWay() {
        ServerPlayer player = PikafishingHost.join("Waiter");
        BlockPos floor = freshFloor();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("krabby_patty"), 2));

        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.UP);
        // Without sneaking, using the patty on the floor places nothing, so the space above stays
        // air.
        assertTrue(server.overworld().getBlockState(floor.above()).isAir());

        player.setShiftKeyDown(true);
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.UP);
        BlockState patty = server.overworld().getBlockState(floor.above());
        assertTrue(patty.is(ModBlocks.get("krabby_patty")));
        // Of the two patties, one went into the block and one is left.
        assertEquals(1, player.getMainHandItem().getCount());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("kelp_shake"), 2));
        // Using the shake on the placed patty block turns it into the combo block and uses one of
        // the two shakes.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor.above(), Direction.UP);
        BlockState merged = server.overworld().getBlockState(floor.above());
        assertTrue(merged.is(ModBlocks.get("krabby_patty_and_kelp_shake")));
        // The combo block keeps the FACING of the patty block it replaced.
        assertEquals(patty.getValue(FoodDisplayBlock.FACING), merged.getValue(FoodDisplayBlock.FACING));
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void sneakingChumsticksStackOnTheirBlockUpToThree() {
        ServerPlayer player = PikafishingHost.join("Chummer");
        BlockPos floor = freshFloor();
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("chumstick"), 4));

        // The first use places the block; each of the next three uses targets that block.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.UP);
        for (int i = 0; i < 3; i++) {
            PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor.above(), Direction.UP);
        }
        // COUNT stops at 3 even though four chumsticks were used.
        assertEquals(3, server.overworld().getBlockState(floor.above()).getValue(ChumstickBlock.COUNT));
        // The fourth went on top as a new block instead.
        assertTrue(server.overworld().getBlockState(floor.above(2)).is(ModBlocks.get("chumstick")));
        // All four chumsticks were used: three in the first block and one in the block above it.
        assertTrue(player.getMainHandItem().isEmpty());
    }
}
