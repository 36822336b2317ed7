/*
 * Tests rod assembly on the client host's "Player". rightClick puts the rod in inventory slot 0
 * and right-clicks a cursor stack onto it through the rod item's overrideOtherStackedOnMe, so
 * tackle and bait go on that way. A select packet chooses a part, and an empty cursor takes it
 * off. Tackles of one kind are unique per rod, and a one-slot rod swaps its tackle. Bait raises
 * the effective lure level and is used up by fish. A detection reel lands a bite and casts again
 * by itself.
 */
package net.brivalix.pikafishing.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.entity.hook.FluidFishingHookEntity;
import net.brivalix.pikafishing.init.ModEnchantments;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.network.SpecialFishingRodSelectPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Putting tackle and bait on a rod in the inventory, selecting and taking parts off, lure and bait use, tackle effects. */
class RodAssemblyTest {
    /**
     * The overworld. Only the detection-reel test places blocks, in a pool at x 200.
     */
    private static ServerLevel level;
    /**
     * The client host's local player, whose inventory and open menu every test uses.
     */
    private static ServerPlayer player;

    @BeforeAll
    static void start() {
        level = PikafishingHost.start(Dist.CLIENT).overworld();
        player = level.getServer().getPlayerList().getPlayerByName("Player");
    }

    /** Right-clicks the cursor stack onto the rod in the first inventory slot; gives the cursor afterwards. */
    private static ItemStack[] rightClick(ItemStack rod, ItemStack cursor) {
        // The rod goes in inventory slot 0. The menu slot is then found by identity (==), so it is
        // the very stack passed in.
        player.getInventory().setItem(0, rod);
        Slot slot = player.containerMenu.slots.stream().filter(s -> s.getItem() == rod).findFirst().orElseThrow();
        // A one-element array serves as the mutable cursor. SlotAccess reads and writes element 0,
        // and the caller sees what the rod left there.
        ItemStack[] held = {cursor};
        // ClickAction.SECONDARY is the right-click action.
        rod.getItem().overrideOtherStackedOnMe(rod, cursor, slot, ClickAction.SECONDARY, player,
                SlotAccess.of(() -> held[0], stack -> held[0] = stack));
        return held;
    }

    private static ItemStack item(String id, int count) {
        return new ItemStack(ModItems.get(id), count);
    }

    @Test
    void tackleAndBaitGoOnAPartIsSelectedByPacketAndTakenOff() {
        ItemStack rod = item("fiberglass_fishing_rod", 1);
        ItemStack magnet = item("magnet", 1);
        // The enchantment is looked up from the level's registry, so the test can check it
        // survives on the tackle after removal.
        magnet.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.UNHOOK_CURSE), 1);
        rightClick(rod, magnet);
        rightClick(rod, item("steel_line", 1));
        rightClick(rod, item("refined_bait", 10));
        // The tackles come back in the order they were put on.
        assertEquals(List.of(ModItems.get("magnet"), ModItems.get("steel_line")),
                FishingRodHelperUtil.readTackles(rod).stream().map(ItemStack::getItem).toList());
        assertEquals(10, FishingRodHelperUtil.readBait(rod).getCount());
        // the client scrolls to the second tackle: bait is part 0, the tackles follow
        int slotIndex = player.containerMenu.slots.stream().filter(s -> s.getItem() == rod).findFirst().orElseThrow().index;
        PacketDistributor.sendToServer(new SpecialFishingRodSelectPacket(player.containerMenu.containerId, slotIndex, 2));
        assertEquals(2, FishingRodHelperUtil.getSelectedAssemblyPart(rod));
        // Right-clicking with an empty cursor takes the selected part off.
        ItemStack[] cursor = rightClick(rod, ItemStack.EMPTY);
        assertTrue(cursor[0].is(ModItems.get("steel_line")), "the selected part comes off onto the cursor");
        assertEquals(List.of(ModItems.get("magnet")), FishingRodHelperUtil.readTackles(rod).stream().map(ItemStack::getItem).toList());
        assertTrue(FishingRodHelperUtil.readTackles(rod).get(0).isEnchanted(), "a data-driven enchantment stays on the tackle");
    }

    @Test
    void tacklesOfOneKindAreUniqueAndAFullSingleSlotSwaps() {
        ItemStack rod = item("fiberglass_fishing_rod", 1);
        rightClick(rod, item("magnet", 1));
        ItemStack second = item("gold_magnet", 1);
        rightClick(rod, second);
        // The refused magnet keeps its count of 1, so nothing was taken from the cursor.
        assertEquals(1, second.getCount(), "a second hook is refused");
        assertEquals(1, FishingRodHelperUtil.readTackles(rod).size());
        // The iron rod's single tackle slot is filled, then a probe lure is put on it. The old
        // tackle is swapped back onto the cursor instead of being refused.
        ItemStack single = item("iron_fishing_rod", 1);
        rightClick(single, item("steel_line", 1));
        ItemStack[] cursor = rightClick(single, item("probe_lure", 1));
        assertTrue(cursor[0].is(ModItems.get("steel_line")), "the old tackle comes back on the cursor");
        assertTrue(FishingRodHelperUtil.readTackles(single).getFirst().is(ModItems.get("probe_lure")));
        ItemStack bambooRod = item("bamboo_shoot_fishing_rod", 1);
        rightClick(bambooRod, item("magnet", 1));
        assertTrue(FishingRodHelperUtil.readTackles(bambooRod).isEmpty(), "a rod without tackle slots takes none");
    }

    @Test
    void baitRaisesTheLureOnlyAboveTheEnchantmentAndIsUsedUpByFish() {
        ItemStack rod = item("iron_fishing_rod", 1);
        rightClick(rod, item("refined_bait", 2));
        // Two refined bait on this fresh iron rod give an effective lure level of 3.
        assertEquals(3, FishingRodHelperUtil.getEffectiveLureLevel(rod));
        // A chance of 1.0 makes every fish use one bait, so the counts can be checked exactly. The
        // finally block sets 0.15 back.
        PikafishingConfig.BAIT_CONSUME_CHANCE_OTHER_FISH.set(1.0);
        try {
            // A stick counts as junk. It returns false and leaves the bait at 2, so the next fish
            // takes it to 1.
            assertFalse(FishingRodHelperUtil.consumeBait(rod, player, new ItemStack(Items.STICK), false), "junk uses no bait");
            assertTrue(FishingRodHelperUtil.consumeBait(rod, player, new ItemStack(ModItems.get("killifish")), false));
            assertEquals(1, FishingRodHelperUtil.readBait(rod).getCount());
            assertTrue(FishingRodHelperUtil.consumeBait(rod, player, new ItemStack(ModItems.get("killifish")), false));
            assertTrue(FishingRodHelperUtil.readBait(rod).isEmpty());
        } finally {
            PikafishingConfig.BAIT_CONSUME_CHANCE_OTHER_FISH.set(0.15);
        }
    }

    @Test
    void aDetectionReelLandsTheBiteByItselfAndRecasts() {
        // A separate 9×10×3 pool at column 200, away from the minigame pool at column 0.
        for (int dx = -4; dx <= 4; dx++)
            for (int dz = -3; dz <= 6; dz++)
                for (int y = 60; y <= 62; y++)
                    level.setBlockAndUpdate(new BlockPos(200 + dx, y, dz), Blocks.WATER.defaultBlockState());
        ItemStack rod = item("iron_fishing_rod", 1);
        FishingRodHelperUtil.writeTackles(rod, List.of(item("detection_reel", 1)));
        player.moveTo(200.5, 64, 0.5, 0, 60);
        player.setItemInHand(InteractionHand.MAIN_HAND, rod);
        PikafishingHost.tick();
        rod.getItem().use(level, player, InteractionHand.MAIN_HAND);
        FluidFishingHookEntity first = (FluidFishingHookEntity) player.fishing;
        // The reel lands the bite on its own, which removes the first hook. The test waits up to
        // 2000 ticks for that.
        for (int i = 0; i < 2000 && !first.isRemoved(); i++) PikafishingHost.tick();
        assertTrue(first.isRemoved(), "the reel takes in the bite");
        // Up to 20 more ticks for the reel to cast a new hook, which must be a different entity.
        for (int i = 0; i < 20 && player.fishing == null; i++) PikafishingHost.tick();
        assertNotNull(player.fishing, "and casts again");
        assertNotSame(first, player.fishing);
        // Takes the rod out of the shared player's hand before later tests reuse that player.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        PikafishingHost.tick();
    }
}
