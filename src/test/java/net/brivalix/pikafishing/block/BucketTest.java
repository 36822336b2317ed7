/*
 * Drives bucket use on a shared dedicated-server overworld: letting mod fish out into water, into
 * the mod's molten purple water or with no fluid, scooping a dolphin, frog and phantom into
 * buckets and letting them out, and keeping giant-catch data through the round trip. standOnFloor
 * gives each test a new player on a stone block of its own, looking straight down at it, and near
 * finds the entities released within three blocks of that player. Assertions check the released
 * entity, the fluid or air left at the player's block, and the item left in hand.
 */
package net.brivalix.pikafishing.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.entity.fish.water.CarpEntity;
import net.brivalix.pikafishing.fishing.GiantCatchEntity;
import net.brivalix.pikafishing.init.ModBlocks;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.FrogVariant;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Fish buckets (water, lava, void), dolphin, frog and phantom buckets; giants come back giant. */
class BucketTest {
    private static MinecraftServer server;
    private static ServerLevel level;
    /**
     * Static and never reset: standOnFloor puts successive floors at x 300, 305, 310 and so on,
     * all at height 63.
     */
    private static int nextX;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
        level = server.overworld();
    }

    /** A fresh player standing on a fresh stone block, looking down at it, holding the stack. */
    private static ServerPlayer standOnFloor(String name, ItemStack held) {
        BlockPos floor = new BlockPos(300 + 5 * nextX++, 63, 0);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = PikafishingHost.join(name);
        // Yaw 0 and pitch 90 set the player on top of the floor at the block's centre, looking
        // straight down at its top face.
        player.moveTo(floor.getX() + 0.5D, floor.getY() + 1.0D, floor.getZ() + 0.5D, 0.0F, 90.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player;
    }

    private static <T extends Entity> List<T> near(ServerPlayer player, Class<T> type) {
        // Keeps entities of the given class that are not removed and lie under 3 blocks from the
        // player, so a mob just scooped into a bucket no longer counts.
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> !entity.isRemoved() && entity.distanceTo(player) < 3.0F).toList();
    }

    @Test
    void aFishBucketReleasesItsFishInWaterAndLeavesAnEmptyBucket() {
        ServerPlayer player = standOnFloor("Releaser", new ItemStack(ModItems.get("carp_bucket")));
        PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);

        // Exactly one carp must be near, so the bucket released one fish.
        assertEquals(1, near(player, CarpEntity.class).size());
        // The water is placed at the player's own block, the space just above the floor.
        assertTrue(level.getBlockState(player.blockPosition()).is(Blocks.WATER));
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
    }

    @Test
    void lavaFishComeWithMoltenPurpleWaterAndVoidFishWithNoFluid() {
        ServerPlayer lava = standOnFloor("LavaReleaser", new ItemStack(ModItems.get("magmafish_bucket")));
        PikafishingHost.useItem(lava, InteractionHand.MAIN_HAND);
        // Matches on the exact entity type rather than a class, since only the registered type is
        // checked for the magmafish.
        assertEquals(1, near(lava, Entity.class).stream().filter(e -> e.getType() == ModEntityTypes.MAGMAFISH.get()).count());
        assertTrue(level.getBlockState(lava.blockPosition()).is(ModBlocks.get("molten_purple_water")));
        assertTrue(lava.getMainHandItem().is(Items.BUCKET));

        // A bucket named on an anvil names the fish it lets out.
        ItemStack named = new ItemStack(ModItems.get("black_silver_chimaera_bucket"));
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Chimmy"));
        ServerPlayer voidFish = standOnFloor("VoidReleaser", named);
        // This release uses useItemOn on the floor's top face instead of useItem.
        PikafishingHost.useItemOn(voidFish, InteractionHand.MAIN_HAND, voidFish.blockPosition().below(), Direction.UP);
        List<Entity> released = near(voidFish, Entity.class).stream().filter(e -> e.getType() == ModEntityTypes.BLACK_SILVER_CHIMAERA.get()).toList();
        assertEquals(1, released.size());
        assertEquals("Chimmy", released.getFirst().getCustomName().getString());
        // Saved and loaded again with its chunk, it is still a fish let out of a bucket.
        Entity reloaded = released.getFirst().getType().create(level);
        reloaded.load(released.getFirst().saveWithoutId(new CompoundTag()));
        // The fromBucket flag must survive the save and load.
        assertTrue(((Bucketable) reloaded).fromBucket());
        // The void fish leaves air at the player's block instead of any fluid.
        assertTrue(level.getBlockState(voidFish.blockPosition()).isAir());
        assertTrue(voidFish.getMainHandItem().is(Items.BUCKET));
    }

    @Test
    void dolphinFrogAndPhantomAreBucketedAndReleased() {
        ServerPlayer player = standOnFloor("MobKeeper", new ItemStack(Items.WATER_BUCKET));
        BlockPos ground = player.blockPosition().below();

        Dolphin dolphin = EntityType.DOLPHIN.spawn(level, player.blockPosition(), null);
        // A water bucket used on the dolphin scoops it up, and the dolphin entity is removed.
        player.interactOn(dolphin, InteractionHand.MAIN_HAND);
        assertTrue(dolphin.isRemoved());
        assertTrue(player.getMainHandItem().is(ModItems.get("dolphin_bucket")));
        PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);
        assertEquals(1, near(player, Dolphin.class).size());

        // Clears the water left by the dolphin release, and the next two mobs are scooped with an
        // empty bucket.
        level.setBlock(player.blockPosition(), Blocks.AIR.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        Frog frog = EntityType.FROG.spawn(level, player.blockPosition(), null);
        frog.setVariant(BuiltInRegistries.FROG_VARIANT.getHolderOrThrow(FrogVariant.WARM));
        player.interactOn(frog, InteractionHand.MAIN_HAND);
        // The frog bucket depends on the variant: a warm frog gives warm_variant_frog_bucket.
        assertTrue(player.getMainHandItem().is(ModItems.get("warm_variant_frog_bucket")));
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, ground, Direction.UP);
        List<Frog> frogs = near(player, Frog.class);
        assertEquals(1, frogs.size());
        // The released frog keeps the variant it had when it was scooped.
        assertTrue(frogs.getFirst().getVariant().is(FrogVariant.WARM));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        Phantom phantom = EntityType.PHANTOM.spawn(level, player.blockPosition(), null);
        player.interactOn(phantom, InteractionHand.MAIN_HAND);
        assertTrue(phantom.isRemoved());
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, ground, Direction.UP);
        assertEquals(1, near(player, Phantom.class).size());
        // Letting the phantom out leaves an empty bucket in hand.
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
    }

    @Test
    void aGiantCaughtInABucketComesBackGiant() {
        ServerPlayer player = standOnFloor("GiantKeeper", new ItemStack(Items.WATER_BUCKET));
        CarpEntity carp = ModEntityTypes.CARP.get().spawn(level, player.blockPosition(), null);
        ((GiantCatchEntity) carp).pikafishing$setGiantCatchData("pikafishing:carp", 12.5D);

        // The carp was marked giant with a weight of 12.5 before being scooped with a water
        // bucket.
        player.interactOn(carp, InteractionHand.MAIN_HAND);
        assertTrue(carp.isRemoved());
        assertTrue(player.getMainHandItem().is(ModItems.get("carp_bucket")));
        PikafishingHost.useItem(player, InteractionHand.MAIN_HAND);

        CarpEntity released = near(player, CarpEntity.class).getFirst();
        GiantCatchEntity giant = assertInstanceOf(GiantCatchEntity.class, released);
        assertTrue(giant.pikafishing$isGiantCatch());
        // The weight must come back unchanged, within a tolerance of 1.0E-9.
        assertEquals(12.5D, giant.pikafishing$getGiantCatchWeight(), 1.0E-9);
    }
}
