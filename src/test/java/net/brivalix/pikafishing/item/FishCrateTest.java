/*
 * Tests fish crates on a hosted dedicated server. A crate item is filled with fish by cursor
 * clicks in the player's inventory menu or directly through FishCrateUtil, then placed as a block
 * and broken again. Static counters give each test its own player name and its own ground column,
 * so tests never share a player or a block position in the one world. The helpers follow the
 * game's own steps. clickFishOntoCrate picks the fish up and right-clicks them onto the crate,
 * place sets stone and uses the held item on its top, and breakBlock runs the player-destroy calls
 * and gathers the item entities left at that spot.
 */
package net.brivalix.pikafishing.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.block.entity.FishCrateBlockEntity;
import net.brivalix.pikafishing.config.FishCrateConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.crate.FishCrateUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Fish crates filled and emptied in the inventory, placed and broken as blocks. */
class FishCrateTest {
    /**
     * Menu slot of inventory slot 0 in the player's own inventory menu, whose hotbar starts at
     * menu index 36; the crate sits here.
     */
    private static final int CRATE = 36;
    /**
     * Menu slot of inventory slot 1, where the fish wait before being picked up onto the cursor.
     */
    private static final int FISH = 37;

    /**
     * Suffix for player names, so every join makes a distinct player: "crater0", "crater1", and so
     * on.
     */
    private static int players;
    /**
     * Grows by one per placement; times 4 gives x = 0, 4, 8, …, so each placed crate and its drops
     * stay apart from earlier ones.
     */
    private static int column;

    @BeforeAll
    static void start() {
        // Started once for the whole class; all tests share this server and its overworld.
        PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    private static ServerPlayer fresh() {
        return PikafishingHost.join("crater" + players++);
    }

    /**
     * A giant stack is marked through FishWeightCalculator; the tests below show that crates keep
     * giant and normal fish apart.
     */
    private static ItemStack fish(String id, int count, boolean giant) {
        ItemStack stack = new ItemStack(ModItems.get(id), count);
        if (giant) {
            FishWeightCalculator.markAsGiant(stack);
        }
        return stack;
    }

    /** Carries the fish in inventory slot 1 and right-clicks them onto the crate in slot 0. */
    private static void clickFishOntoCrate(ServerPlayer player, ItemStack crate, ItemStack fish) {
        player.getInventory().setItem(0, crate);
        player.getInventory().setItem(1, fish);
        // Button 0 with PICKUP lifts the whole fish stack onto the cursor and leaves slot 1 empty.
        player.containerMenu.clicked(FISH, 0, ClickType.PICKUP, player);
        // Button 1 with fish on the cursor lets the crate take them; when all fit, the cursor ends
        // up empty.
        player.containerMenu.clicked(CRATE, 1, ClickType.PICKUP, player);
    }

    /** Places the item held in the main hand on top of a stone block; returns the placed position. */
    private static BlockPos place(ServerPlayer player) {
        // The stone is set first so the held item has a solid top face to be used on.
        BlockPos ground = new BlockPos(column++ * 4, 64, 40);
        player.serverLevel().setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        // Uses whatever the main hand holds. Callers put the crate in inventory slot 0, which is
        // the main hand for a fresh player still on hotbar slot 0.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, ground, Direction.UP);
        // Clicking the UP face puts the new block one above the stone.
        return ground.above();
    }

    /** The game's block breaking by a player: the block goes, then the block's own drops with the tool. */
    private static List<ItemStack> breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();
        // State and block entity are read before removal, because removeBlock clears them and
        // playerDestroy needs both to work out the drops.
        BlockState state = level.getBlockState(pos);
        var blockEntity = level.getBlockEntity(pos);
        Block block = state.getBlock();
        // Called while the block is still there, in the same order the game uses when a player
        // breaks a block.
        block.playerWillDestroy(level, pos, state, player);
        level.removeBlock(pos, false);
        // The tool is passed as a copy, so drop logic such as silk touch sees the enchantments
        // without touching the held stack.
        block.playerDestroy(level, player, pos, state, blockEntity, player.getMainHandItem().copy());
        // Only item entities whose block position equals pos are kept; since each placement has
        // its own column, drops from other tests never match.
        return level.getAllEntities().stream()
                .filter(entity -> entity instanceof ItemEntity && entity.blockPosition().equals(pos))
                .map(entity -> ((ItemEntity) entity).getItem()).toList();
    }

    @Test
    void fishClickedInStayInThePlacedCrateAndComeOutWhenItIsBroken() {
        ServerPlayer player = fresh();
        clickFishOntoCrate(player, new ItemStack(ModItems.get("fish_crate")), fish("carp", 10, false));
        // An empty cursor means the crate took all ten carp.
        assertTrue(player.containerMenu.getCarried().isEmpty());
        // The ten carp end up as one stack inside the crate item.
        assertEquals(10, FishCrateUtil.getContents(player.getInventory().getItem(0)).getFirst().getCount());

        BlockPos pos = place(player);
        // The placed block entity still holds the ten carp, so the contents passed from item to
        // block.
        assertTrue(player.serverLevel().getBlockEntity(pos) instanceof FishCrateBlockEntity crate
                && crate.getStoredFish().getFirst().getCount() == 10);

        List<ItemStack> drops = breakBlock(player, pos);
        // Two drops: the carp spilled as a loose stack, and the crate itself with nothing left
        // inside.
        assertEquals(2, drops.size());
        assertTrue(drops.stream().anyMatch(stack -> stack.is(ModItems.get("carp")) && stack.getCount() == 10));
        assertTrue(drops.stream().anyMatch(stack -> stack.is(ModItems.get("fish_crate"))
                && FishCrateUtil.getContents(stack).isEmpty()));
    }

    @Test
    void giantAndNormalFishNeverShareACrate() {
        ItemStack crate = new ItemStack(ModItems.get("fish_crate"));
        // The crate now holds one normal carp.
        FishCrateUtil.insert(crate, fish("carp", 1, false));
        ItemStack giant = fish("carp", 1, true);
        // insert returns how many it took; 0 here means the giant was refused and its stack keeps
        // its count of 1.
        assertEquals(0, FishCrateUtil.insert(crate, giant));
        assertEquals(1, giant.getCount());

        ItemStack giantCrate = new ItemStack(ModItems.get("fish_crate"));
        // An empty crate takes the giant, and from then on it turns away normal carp the same way.
        assertEquals(1, FishCrateUtil.insert(giantCrate, giant));
        assertEquals(0, FishCrateUtil.insert(giantCrate, fish("carp", 1, false)));
    }

    @Test
    void aFilledCrateTurnsIntoAFullOrOverflowCrate() {
        ServerPlayer player = fresh();
        // The weight of one carp is measured by filling a crate with it, not taken from a
        // constant.
        int carpWeight = FishCrateUtil.getOccupiedWeight(crateWith(fish("carp", 1, false)));
        // Integer division gives how many carp fit. For instance, a capacity of 256 at weight 2
        // per carp gives 128.
        int normalToFill = FishCrateConfig.capacity() / carpWeight;
        clickFishOntoCrate(player, new ItemStack(ModItems.get("fish_crate")), fish("carp", normalToFill, false));
        ItemStack full = player.getInventory().getItem(0);
        // Reaching capacity turns the stack in slot 0 into a different item, the full crate, which
        // still holds the carp.
        assertEquals(ModItems.get("full_fish_crate"), full.getItem());
        assertEquals(normalToFill, FishCrateUtil.getContents(full).getFirst().getCount());

        // Giant fish weigh 16 times as much: the crate closes into an overflow crate marked giant.
        clickFishOntoCrate(player, new ItemStack(ModItems.get("fish_crate")), fish("carp", normalToFill / 16, true));
        // Slot 0 is read again because the click put a new item stack there.
        ItemStack overflow = player.getInventory().getItem(0);
        assertEquals(ModItems.get("overflow_fish_crate"), overflow.getItem());
        assertTrue(FishWeightCalculator.isGiantFish(overflow));
    }

    /**
     * Builds a plain crate holding the given fish; the count that insert returns is ignored here.
     */
    private static ItemStack crateWith(ItemStack fish) {
        ItemStack crate = new ItemStack(ModItems.get("fish_crate"));
        FishCrateUtil.insert(crate, fish);
        return crate;
    }

    @Test
    void anEmptyCursorTakesTheOldestStack() {
        ServerPlayer player = fresh();
        // Carp go in first, then koi, so carp is the oldest entry.
        ItemStack crate = crateWith(fish("carp", 5, false));
        FishCrateUtil.insert(crate, fish("koi", 3, false));
        player.getInventory().setItem(0, crate);
        // A right click with an empty cursor takes a stack out of the crate instead of putting one
        // in.
        player.containerMenu.clicked(CRATE, 1, ClickType.PICKUP, player);

        // The carp stack comes out whole (5), which shows the oldest entry is taken first.
        assertTrue(ItemStack.matches(fish("carp", 5, false), player.containerMenu.getCarried()));
        // Only the koi entry is left behind.
        assertEquals(List.of(ModItems.get("koi")),
                FishCrateUtil.getContents(player.getInventory().getItem(0)).stream().map(ItemStack::getItem).toList());
    }

    @Test
    void fishUsedOnThePlacedCrateCloseItIntoAFullCrateBlock() {
        ServerPlayer player = fresh();
        // The empty crate is put in slot 0 so that place() uses it.
        player.getInventory().setItem(0, new ItemStack(ModItems.get("fish_crate")));
        BlockPos pos = place(player);
        // Replaces the main hand with one carp, used on the placed crate block.
        player.setItemInHand(InteractionHand.MAIN_HAND, fish("carp", 1, false));
        // Using fish on the block puts them into its block entity.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
        // a second crate held against it is placed on top and takes no fish out
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("fish_crate")));
        // Held against the crate, an empty crate is placed above it, as the next assertions show,
        // rather than taking fish out of it.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
        assertEquals(ModBlocks.get("fish_crate"), player.serverLevel().getBlockState(pos.above()).getBlock());
        // The lower crate still holds exactly one carp after the second crate was placed.
        assertEquals(1, ((FishCrateBlockEntity) player.serverLevel().getBlockEntity(pos)).getStoredFish().getFirst().getCount());
        // 64 carp is more than enough to fill the crate, so the block closes.
        ItemStack carp = fish("carp", 64, false);
        player.setItemInHand(InteractionHand.MAIN_HAND, carp);
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);

        Block full = ModBlocks.get("full_fish_crate");
        assertEquals(full, player.serverLevel().getBlockState(pos).getBlock());
        FishCrateBlockEntity closed = (FishCrateBlockEntity) player.serverLevel().getBlockEntity(pos);
        // The closed block holds exactly the capacity, so it took only what fit out of the 64.
        assertEquals(FishCrateConfig.capacity(), closed.getOccupiedWeight());
    }

    @Test
    void silkTouchKeepsTheFishPackedInTheDroppedCrate() {
        ServerPlayer player = fresh();
        ItemStack crate = new ItemStack(ModItems.get("overflow_fish_crate"));
        // setContents writes the giant carp straight into an overflow crate, skipping insert.
        FishCrateUtil.setContents(crate, List.of(fish("carp", 2, true)));
        player.getInventory().setItem(0, crate);
        BlockPos pos = place(player);
        // Any item will do as the tool; only the silk touch enchantment on it matters for the
        // drops.
        ItemStack pickaxe = new ItemStack(Items.FISHING_ROD);
        // Enchantments are looked up as holders through the level's registry access.
        pickaxe.enchant(player.serverLevel().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolderOrThrow(Enchantments.SILK_TOUCH), 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, pickaxe);

        List<ItemStack> drops = breakBlock(player, pos);
        // With silk touch the crate drops as a single item rather than spilling its fish.
        assertEquals(1, drops.size());
        ItemStack dropped = drops.getFirst();
        assertEquals(ModItems.get("overflow_fish_crate"), dropped.getItem());
        // The dropped crate is still marked giant and keeps both carp inside.
        assertTrue(FishWeightCalculator.isGiantFish(dropped));
        assertEquals(2, FishCrateUtil.getContents(dropped).getFirst().getCount());
    }
}
