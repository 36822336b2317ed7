/*
 * Checks mod chests against one server started once and shared by every test in the class. It
 * covers placing a chest item whose custom data names a loot table and seed, placing one without
 * that data, and taking a fish out of an open chest. It also rolls two kinds of loot table. Each
 * placement test sets a stone block at its own X and works on the block above it, so the tests
 * never share a chest. The loot tests roll a table with seeds 1 to 60 and count matching stacks,
 * so an assertion only needs some seed in that range to yield the item. The last test turns a
 * config flag off and restores it in a finally block.
 */
package net.brivalix.pikafishing.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import host.PikafishingHost;
import net.brivalix.pikafishing.block.entity.ModChestBlockEntity;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideData;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.misc.LockedChestItem;
import net.brivalix.pikafishing.item.misc.NautilusArmorItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Mod chests, locked chests filled from their loot table, the nautilus armour loot modifier. */
class ChestLootTest {
    /**
     * Set once in start() and read by every test for the overworld and the reloadable loot
     * registries.
     */
    private static MinecraftServer server;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    @Test
    void aPlacedLockedChestOpensAsFiftyFourSlotsFilledFromItsLootTable() {
        ServerPlayer player = PikafishingHost.join("Looter");
        ServerLevel level = server.overworld();
        // X of 10 keeps this floor apart from the other placement tests at 14 and 18.
        BlockPos floor = new BlockPos(10, 63, 10);
        // Flag 3 sends neighbour updates and syncs clients; the stone gives useItemOn a solid top
        // face to place against.
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        ItemStack chest = new ItemStack(ModItems.get("chest_gold"));
        CompoundTag tag = new CompoundTag();
        // The LockedLootTable and LockedLootTableSeed keys in the item's custom data are what make
        // this chest item differ from the plain one placed in the next test.
        tag.putString("LockedLootTable", "pikafishing:chests/chest_gold");
        tag.putLong("LockedLootTableSeed", 42L);
        chest.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        player.setItemInHand(InteractionHand.MAIN_HAND, chest);

        // Clicking the top face of the stone places the chest one block up, which is why the block
        // entity is looked up at floor.above().
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.UP);
        assertInstanceOf(ModChestBlockEntity.class, level.getBlockEntity(floor.above()));
        // An empty main hand shows the single chest item was used up by placing it.
        assertTrue(player.getMainHandItem().isEmpty());

        // Using the now-empty hand on the placed chest opens its menu, which then becomes
        // player.containerMenu.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor.above(), Direction.UP);
        ChestMenu menu = assertInstanceOf(ChestMenu.class, player.containerMenu);
        Container container = menu.getContainer();
        // 54 slots is six rows of nine, even though only one chest block was placed.
        assertEquals(54, container.getContainerSize());
        assertFalse(container.isEmpty());
        // Gold ingots or the mod's gold coin in any slot both satisfy the check; |= keeps the flag
        // true once a match is found, so later slots cannot reset it.
        boolean gold = false;
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            gold |= container.getItem(slot).is(Items.GOLD_INGOT)
                    || container.getItem(slot).is(ModItems.get("gold_coin"));
        }
        assertTrue(gold);
    }

    @Test
    void anUnlockedChestItemPlacesAnEmptyChest() {
        ServerPlayer player = PikafishingHost.join("Builder");
        ServerLevel level = server.overworld();
        // X of 14, next to the locked-chest test at 10, so the two chests never meet.
        BlockPos floor = new BlockPos(14, 63, 10);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("chest_gold")));

        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.UP);
        ModChestBlockEntity chest = assertInstanceOf(ModChestBlockEntity.class, level.getBlockEntity(floor.above()));
        assertTrue(chest.isEmpty());
        // Without LockedLootTable in its custom data, the same item places a chest with no loot
        // table and no items.
        assertEquals(null, chest.getLootTable());
    }

    @Test
    void aFishTakenOutOfAnOpenModChestUnlocksItsGuideEntry() {
        ServerPlayer player = PikafishingHost.join("Angler");
        BlockPos floor = new BlockPos(18, 63, 10);
        server.overworld().setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("chest_sea")));
        // This sea chest has no locked data, so it is empty and the eel can be put straight into
        // slot 0 through Container.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.UP);
        ((Container) server.overworld().getBlockEntity(floor.above())).setItem(0, new ItemStack(ModItems.get("eel")));

        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor.above(), Direction.UP);
        // QUICK_MOVE on slot 0 shift-clicks the eel out of the chest into the player's inventory.
        assertInstanceOf(ChestMenu.class, player.containerMenu).clicked(0, 0, ClickType.QUICK_MOVE, player);
        // One server tick runs between the click and the check; without it the unlock would have
        // to happen within the click itself.
        PikafishingHost.tick();
        assertTrue(AquaticGuideData.isUnlocked(player, "pikafishing:eel"));
    }

    @Test
    void fishedTreasureLocksItsChestsToTheirTableAndEnchantsItsBooks() {
        // The FISHING parameter set requires ORIGIN and TOOL, so both are supplied; create()
        // throws if a required parameter is missing.
        LootParams params = new LootParams.Builder(server.overworld()).withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .withParameter(LootContextParams.TOOL, new ItemStack(Items.FISHING_ROD)).create(LootContextParamSets.FISHING);
        LootTable treasure = server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.fromNamespaceAndPath("pikafishing", "fishing/ocean/mystery_treasure")));
        int chests = 0;
        int books = 0;
        // Sixty seeds are rolled, and the final assertion needs at least one chest and one book
        // across all of them, not one of each per seed.
        for (long seed = 1; seed <= 60; seed++) {
            for (ItemStack stack : treasure.getRandomItems(params, seed)) {
                if (stack.is(ModItems.get("chest_sea"))) {
                    chests++;
                    // Every sea chest from this table must carry chests/chest_sea as its locked
                    // loot table.
                    assertEquals(ResourceLocation.parse("pikafishing:chests/chest_sea"), LockedChestItem.getLockedLootTable(stack));
                } else if (stack.is(Items.ENCHANTED_BOOK)) {
                    books++;
                    // Enchantments are read with EMPTY as the default, so an unenchanted book
                    // fails the assertion instead of throwing.
                    assertFalse(stack.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty());
                }
            }
        }
        assertTrue(chests > 0 && books > 0);
    }

    @Test
    void nautilusArmourIsAddedToTheListedTreasureTablesOnlyWhileEnabled() {
        LootParams params = new LootParams.Builder(server.overworld())
                .withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
        // Both tables are built from the same empty JSON object and differ only in their id, so
        // any difference in nautilus armour between them comes from the id alone.
        LootTable treasure = LootTable.fromJson(ResourceLocation.parse("minecraft:chests/buried_treasure"), new JsonObject());
        LootTable other = LootTable.fromJson(ResourceLocation.parse("minecraft:chests/simple_dungeon"), new JsonObject());

        assertTrue(armourIn(treasure, params) > 0);
        assertEquals(0, armourIn(other, params));
        // The flag is restored in finally, so a failed assertion does not leave the armour
        // disabled for other tests on the same server.
        try {
            PikafishingConfig.NAUTILUS_ENABLED.set(false);
            assertEquals(0, armourIn(treasure, params));
        } finally {
            PikafishingConfig.NAUTILUS_ENABLED.set(true);
        }
    }

    /**
     * Counts stacks, not items, whose item is a NautilusArmorItem over seeds 1 to 60; a stack of
     * several pieces counts once.
     */
    private static int armourIn(LootTable table, LootParams params) {
        int armour = 0;
        for (long seed = 1; seed <= 60; seed++) {
            for (ItemStack stack : table.getRandomItems(params, seed)) {
                armour += stack.getItem() instanceof NautilusArmorItem ? 1 : 0;
            }
        }
        return armour;
    }
}
