/*
 * Checks block and world behaviour on one shared dedicated-server overworld: tilling grass with
 * hoes to dig angleworms under the mod's config chances, frogs killing magma cubes, an item plaque
 * taking and returning items, starfish placement and support, and the chumstick block handing out
 * sticks. Each test takes its own spot from freshPos, so blocks from earlier tests do not sit
 * where a new one is built, and players are joined by name through the host. dropsOf counts item
 * entities across the whole level, so most assertions compare counts taken before and after an
 * action. Every config chance raised for a test is set back in a finally block, to 0.1 for the
 * regular hoe chance and 0.2 for the netherite one, even if the use throws.
 */
package net.brivalix.pikafishing.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.block.entity.AbstractItemPlaqueBlockEntity;
import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModFrogVariants;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Hoe digging angleworms, the blue frog's indigo froglight, plaques showing an item, the chumstick block. */
class BlockJobsTest {
    private static MinecraftServer server;
    private static ServerLevel level;
    /**
     * Static and never reset, so each freshPos call in this class moves further east, whatever
     * order the tests run in.
     */
    private static int nextX;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
        level = server.overworld();
    }

    private static BlockPos freshPos() {
        // x steps by 5 from 500 at height 63: the first call gives (500, 63, 0), the next (505,
        // 63, 0), and so on.
        return new BlockPos(500 + 5 * nextX++, 63, 0);
    }

    private static List<ItemEntity> dropsOf(Item item) {
        // Scans every entity in the level, not just those near one spot, so drops from earlier
        // tests are counted too; removed entities are filtered out.
        return level.getAllEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast)
                .filter(entity -> !entity.isRemoved() && entity.getItem().is(item)).toList();
    }

    @Test
    void tillingWithAHoeDigsUpAngleworms() {
        ServerPlayer player = PikafishingHost.join("Digger");
        BlockPos dirt = freshPos();
        // Flag 3 combines the block-update and send-to-clients flags of Level.setBlock.
        level.setBlock(dirt, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_HOE));
        // The baseline is taken first because dropsOf also sees angleworms dropped anywhere else
        // in the level.
        int before = dropsOf(ModItems.get("angleworm")).size();
        try {
            // A chance of 1.0 makes the dig certain, so exactly one more angleworm is expected.
            PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE.set(1.0D);
            PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, dirt, Direction.UP);
        } finally {
            PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE.set(0.1D);
        }
        assertTrue(level.getBlockState(dirt).is(Blocks.FARMLAND));
        assertEquals(before + 1, dropsOf(ModItems.get("angleworm")).size());

        // Farmland cannot be tilled again, so a second use digs nothing up.
        try {
            PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE.set(1.0D);
            PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, dirt, Direction.UP);
        } finally {
            PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE.set(0.1D);
        }
        assertEquals(before + 1, dropsOf(ModItems.get("angleworm")).size());

        // The netherite hoe digs by its own settings.
        BlockPos grass = freshPos();
        level.setBlock(grass, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.NETHERITE_HOE));
        try {
            // The regular chance is 0 and the netherite chance is 1, so any angleworm dug here
            // comes from the netherite setting.
            PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE.set(0.0D);
            PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_CHANCE.set(1.0D);
            PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, grass, Direction.UP);
        } finally {
            PikafishingConfig.HOE_DIG_ANGLEWORM_CHANCE.set(0.1D);
            PikafishingConfig.HOE_DIG_NETHERITE_ANGLEWORM_CHANCE.set(0.2D);
        }
        assertTrue(level.getBlockState(grass).is(Blocks.FARMLAND));
        // Only an increase is checked, not an exact count of added angleworms.
        assertTrue(dropsOf(ModItems.get("angleworm")).size() > before + 1);
    }

    @Test
    void onlyABlueFrogEatingAMagmaCubeDropsTheIndigoFroglight() {
        Item froglight = ModBlocks.get("indigo_froglight").asItem();
        BlockPos pos = freshPos();
        Frog warm = EntityType.FROG.spawn(level, pos, null);
        warm.setVariant(BuiltInRegistries.FROG_VARIANT.getHolderOrThrow(FrogVariant.WARM));
        MagmaCube first = EntityType.MAGMA_CUBE.spawn(level, pos, null);
        // A mob-attack damage source makes the frog the killer, and 1000 damage kills the cube in
        // one hit.
        first.hurt(level.damageSources().mobAttack(warm), 1000.0F);
        // The count is level-wide, so this absolute zero also requires that no indigo froglight
        // was dropped earlier in the level.
        assertEquals(0, dropsOf(froglight).size());

        Frog blue = EntityType.FROG.spawn(level, pos, null);
        blue.setVariant(ModFrogVariants.BLUE_FROG);
        MagmaCube second = EntityType.MAGMA_CUBE.spawn(level, pos, null);
        second.hurt(level.damageSources().mobAttack(blue), 1000.0F);
        // Only the second kill, by the blue variant, adds a froglight, giving a level-wide total
        // of exactly one.
        assertEquals(1, dropsOf(froglight).size());
    }

    @Test
    void aPlaqueShowsTheItemPutOnItAndGivesItBack() {
        ServerPlayer player = PikafishingHost.join("Collector");
        BlockPos pos = freshPos();
        level.setBlock(pos, ModBlocks.get("item_plaque").defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("carp"), 3));

        // The first use puts one carp from the stack of three on the plaque, leaving two in hand.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.NORTH);
        AbstractItemPlaqueBlockEntity plaque = assertInstanceOf(AbstractItemPlaqueBlockEntity.class, level.getBlockEntity(pos));
        assertTrue(plaque.getDisplayed().is(ModItems.get("carp")));
        assertEquals(1, plaque.getDisplayed().getCount());
        assertEquals(2, player.getMainHandItem().getCount());

        // With something shown, a held item takes it back rather than swapping.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.NORTH);
        assertTrue(plaque.getDisplayed().isEmpty());
        // count sums every inventory slot, so the returned carp is found whether it merged with
        // the held two or went to another slot.
        assertEquals(3, count(player, ModItems.get("carp")));

        // Broken while it shows an item, the plaque drops that item.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.NORTH);
        // The third use shows a carp again; its drop count is the baseline for breaking the
        // plaque.
        int dropped = dropsOf(ModItems.get("carp")).size();
        // Passing false drops nothing for the plaque itself, so the one new carp entity must be
        // the item it was showing.
        level.destroyBlock(pos, false);
        assertEquals(dropped + 1, dropsOf(ModItems.get("carp")).size());
    }

    @Test
    void aStarfishIsPlacedOnlyOnAFloorAndBreaksWhenTheFloorGoes() {
        ServerPlayer player = PikafishingHost.join("Diver");
        BlockPos floor = freshPos();
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        Item starfish = ModBlocks.get("blue_starfish").asItem();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(starfish, 2));

        // Clicking the east face of the floor must not place a starfish on its side.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.EAST);
        assertTrue(level.getBlockState(floor.east()).isAir());
        // Clicking the top face places it on the floor, using one of the two held.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.UP);
        assertTrue(level.getBlockState(floor.above()).is(ModBlocks.get("blue_starfish")));
        assertEquals(1, player.getMainHandItem().getCount());

        // Removing the floor, with no drops, takes away the starfish's support, so it breaks and
        // drops itself.
        level.destroyBlock(floor, false);
        assertTrue(level.getBlockState(floor.above()).isAir());
        // An absolute count of one also means no other starfish item may lie in the level from
        // earlier in this class.
        assertEquals(1, dropsOf(starfish).size());
    }

    @Test
    void theChumstickBlockGivesSticksBackToAnEmptyHandUntilItIsGone() {
        ServerPlayer player = PikafishingHost.join("StickTaker");
        BlockPos pos = freshPos();
        // The block starts with COUNT 2, so two uses with an empty hand should take it all.
        level.setBlock(pos, ModBlocks.get("chumstick").defaultBlockState().setValue(ChumstickBlock.COUNT, 2), 3);

        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
        // Taking one stick lowers COUNT by one instead of removing the block.
        assertEquals(1, level.getBlockState(pos).getValue(ChumstickBlock.COUNT));
        // The stick went into the selected slot: the player turns to an empty one.
        player.getInventory().selected = 1;
        // This use takes the last stick, so the block turns to air.
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
        assertTrue(level.getBlockState(pos).isAir());
        // Both sticks taken must be in the inventory, counted over every slot.
        assertEquals(2, count(player, ModItems.get("chumstick")));
    }

    /**
     * Adds up the counts of matching stacks over all slots the inventory container reports, not
     * just the hotbar.
     */
    private static int count(ServerPlayer player, Item item) {
        int total = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            total += stack.is(item) ? stack.getCount() : 0;
        }
        return total;
    }
}
