/*
 * Builds AnvilUpdateEvents by hand and posts them on the NeoForge bus, the way the anvil does when
 * its inputs change. Each test then reads the output, level cost and material cost the mod's
 * handler set. Rods come from rod with at most one enchantment, plus an added Mending in one case.
 * The right slot always holds four of the given mod item, so a material cost of 1 shows that only
 * one of them is used.
 */
package net.brivalix.pikafishing.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.PikafishingHost;
import net.brivalix.pikafishing.init.ModEnchantments;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Anvil results for lure foods, the Lycra coating and the chumstick, as the anvil asks for them. */
class AnvilTest {
    private static MinecraftServer server;
    private static ServerPlayer player;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
        player = PikafishingHost.join("smith");
    }

    private static Holder<Enchantment> enchantment(ResourceKey<Enchantment> key) {
        // Looks enchantments up as holders in the server's registry, which is the form
        // ItemStack.enchant and getEnchantmentLevel take.
        return server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(key);
    }

    /** The anvil's inputs change: the game posts the event and takes a set output with its costs. */
    private static AnvilUpdateEvent anvil(ItemStack left, String right, String name) {
        // Passes a base cost of 1 and the player, as the anvil would; post returns the same event
        // after the handlers have run, and its output stays empty when none applies.
        return NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, new ItemStack(ModItems.get(right), 4), name, 1, player));
    }

    private static ItemStack rod(ResourceKey<Enchantment> key, int level) {
        ItemStack rod = new ItemStack(ModItems.get("iron_fishing_rod"));
        // Level 0 leaves the iron rod unenchanted, for the plain-rod cases.
        if (level > 0) {
            rod.enchant(enchantment(key), level);
        }
        return rod;
    }

    @Test
    void aKrabbyPattyRaisesTheLureOfAVanillaRodAndKeepsTheNewName() {
        ItemStack rod = new ItemStack(Items.FISHING_ROD);
        AnvilUpdateEvent event = anvil(rod, "krabby_patty", "Bait Master");

        // A vanilla rod with no Lure goes to Lure I, and the name typed in the anvil carries over
        // to the output.
        assertEquals(1, event.getOutput().getEnchantmentLevel(enchantment(Enchantments.LURE)));
        assertEquals("Bait Master", event.getOutput().getHoverName().getString());
        assertEquals(5, event.getCost());
        assertEquals(1, event.getMaterialCost());
        // The input rod is unchanged, so the output is a separate stack.
        assertEquals(0, rod.getEnchantmentLevel(enchantment(Enchantments.LURE)));
    }

    @Test
    void lureFoodsStopAtLureTwoAndTheComboGoesStraightThere() {
        assertEquals(2, anvil(rod(Enchantments.LURE, 1), "kelp_shake", null).getOutput()
                .getEnchantmentLevel(enchantment(Enchantments.LURE)));
        assertTrue(anvil(rod(Enchantments.LURE, 2), "kelp_shake", null).getOutput().isEmpty());

        // The combo takes Lure 0 straight to II for 10 levels, twice the 5 of a single krabby
        // patty.
        AnvilUpdateEvent combo = anvil(rod(Enchantments.LURE, 0), "krabby_patty_and_kelp_shake", null);
        assertEquals(2, combo.getOutput().getEnchantmentLevel(enchantment(Enchantments.LURE)));
        assertEquals(10, combo.getCost());
        assertTrue(anvil(rod(Enchantments.LURE, 2), "krabby_patty_and_kelp_shake", null).getOutput().isEmpty());
        // An item that is not a rod gets no output.
        assertTrue(anvil(new ItemStack(Items.COBBLESTONE), "krabby_patty", null).getOutput().isEmpty());
    }

    @Test
    void lycraCoatingGivesUnbreakingFiveAndMendingWithoutLoweringAnything() {
        AnvilUpdateEvent coated = anvil(rod(Enchantments.UNBREAKING, 3), "lycra_fiber_coating", null);
        assertEquals(5, coated.getOutput().getEnchantmentLevel(enchantment(Enchantments.UNBREAKING)));
        assertEquals(1, coated.getOutput().getEnchantmentLevel(enchantment(Enchantments.MENDING)));
        assertEquals(15, coated.getCost());

        // Unbreaking VII stays at VII, so the coating never lowers a higher level.
        assertEquals(7, anvil(rod(Enchantments.UNBREAKING, 7), "lycra_fiber_coating", null).getOutput()
                .getEnchantmentLevel(enchantment(Enchantments.UNBREAKING)));
        ItemStack done = rod(Enchantments.UNBREAKING, 5);
        done.enchant(enchantment(Enchantments.MENDING), 1);
        // A rod that already has Unbreaking V and Mending gets no output, because nothing would
        // change.
        assertTrue(anvil(done, "lycra_fiber_coating", null).getOutput().isEmpty());
        // Neither Unbreaking nor Mending supports a stick.
        assertTrue(anvil(new ItemStack(Items.STICK), "lycra_fiber_coating", null).getOutput().isEmpty());
    }

    @Test
    void aChumstickCursesAModRodOnce() {
        // The mod iron rod with no enchantments gets the unhook curse at level 1, for 5 levels and
        // one item.
        AnvilUpdateEvent cursed = anvil(rod(Enchantments.LURE, 0), "chumstick", null);
        assertEquals(1, cursed.getOutput().getEnchantmentLevel(enchantment(ModEnchantments.UNHOOK_CURSE)));
        assertEquals(5, cursed.getCost());
        assertEquals(1, cursed.getMaterialCost());

        // A rod that is already cursed gets nothing, and the vanilla rod is refused as well.
        assertTrue(anvil(cursed.getOutput(), "chumstick", null).getOutput().isEmpty());
        assertTrue(anvil(new ItemStack(Items.FISHING_ROD), "chumstick", null).getOutput().isEmpty());
    }
}
