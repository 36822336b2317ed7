/*
 * Exercises the mod's mobs on a dedicated-server host that start brings up once for the class. The
 * overworld is kept in a static field for spawn and for block and damage-source calls. Tests spawn
 * mobs at different x positions along z = 0.5 and join named players. They then drive interactions
 * such as buckets, taming items, saddles, a menu, a dispenser and attacks before checking entity
 * state. Spawn rules and biome spawn lists are checked by calling the placement and biome APIs
 * directly.
 */
package net.brivalix.pikafishing.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import host.PikafishingHost;
import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.brivalix.pikafishing.entity.fish.water.KyograEntity;
import net.brivalix.pikafishing.entity.fish.water.NautilusEntity;
import net.brivalix.pikafishing.entity.fish.water.OarfishEntity;
import net.brivalix.pikafishing.entity.parts.EntityParts;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.menu.NautilusInventoryMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bucketable;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's mobs, their spawn rules, buckets, taming, mounts and defences. */
class MobTest {
    private static MinecraftServer server;
    /**
     * The overworld, taken from server in start; spawn and most block edits use it.
     */
    private static ServerLevel level;

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
        level = server.overworld();
    }

    /**
     * Generic over the mob type so callers get the concrete class, such as KyograEntity or
     * NautilusEntity, without a cast; the mob stands at (x, 1, 0.5).
     */
    private static <T extends Mob> T spawn(EntityType<T> type, double x) {
        T mob = type.create(level);
        mob.moveTo(x, 1, 0.5, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    @Test
    void aPlayerScoopsAModFishIntoItsBucketWithItsData() {
        ServerPlayer player = PikafishingHost.join("Scooper");
        Mob carp = spawn(ModEntityTypes.CARP.get(), 2.5);
        // Health 1 is a value the bucket must carry over to the released fish.
        carp.setHealth(1.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        // consumesAction shows the water bucket interaction was handled.
        assertTrue(player.interactOn(carp, InteractionHand.MAIN_HAND).consumesAction());
        ItemStack bucket = player.getMainHandItem();
        assertTrue(bucket.is(ModItems.get("carp_bucket")));
        // Scooping takes the fish out of the world.
        assertTrue(carp.isRemoved());

        // A new carp is loaded from the bucket's BUCKET_ENTITY_DATA tag; health 1 shows the bucket
        // saved the fish's data.
        Mob released = ModEntityTypes.CARP.get().create(level);
        ((Bucketable) released).loadFromBucketTag(bucket.get(net.minecraft.core.component.DataComponents.BUCKET_ENTITY_DATA).copyTag());
        assertEquals(1.0F, released.getHealth());
    }

    @Test
    void everyModMobIsCreatedWithItsAttributes() {
        List<String> broken = new ArrayList<>();
        // Walks every registered entity type and records each one that fails.
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // Types from other namespaces and those in the MISC category are left out of the
            // check.
            if (!BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("pikafishing") || type.getCategory() == MobCategory.MISC) {
                continue;
            }
            // A type fails if create gives no LivingEntity, if its health is not above 0 (the
            // negated comparison also catches NaN), or if it lacks a movement-speed attribute.
            if (!(type.create(level) instanceof LivingEntity living) || !(living.getHealth() > 0)
                    || living.getAttribute(Attributes.MOVEMENT_SPEED) == null) {
                broken.add(type.toString());
            }
        }
        // Failures are collected first, so the message lists every broken type; the supplier
        // builds it only when the assertion fails.
        assertTrue(broken.isEmpty(), broken::toString);
    }

    @Test
    void spawnRulesAnswerForWaterDepthBottomAndLava() {
        // A fixed seed makes any random check inside the spawn rules repeat from run to run.
        RandomSource random = RandomSource.create(1);
        BlockPos pos = new BlockPos(100, 60, 100);
        BlockState water = Blocks.WATER.defaultBlockState();
        // Fills a column of water at x 100, z 100 from y 60 to 78, 19 blocks tall.
        for (int y = 60; y <= 78; y++) {
            level.setBlock(new BlockPos(100, y, 100), water, 3);
        }
        // At y 60, the bottom of the column, tuna is refused while silver chimaera is allowed.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntityTypes.TUNA.get(), level, MobSpawnType.NATURAL, pos, random));
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntityTypes.SILVER_CHIMAERA.get(), level, MobSpawnType.NATURAL, pos, random));
        // Near the top, at y 77 with water still at 78, tuna may spawn.
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntityTypes.TUNA.get(), level, MobSpawnType.NATURAL, new BlockPos(100, 77, 100), random));
        // Sea slug is refused here until stone is placed directly below pos, then allowed, so its
        // rule wants a solid floor.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntityTypes.SEA_SLUG.get(), level, MobSpawnType.NATURAL, pos, random));
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntityTypes.SEA_SLUG.get(), level, MobSpawnType.NATURAL, pos, random));
        // Crab is refused at this underwater spot even with the stone floor.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntityTypes.CRAB.get(), level, MobSpawnType.NATURAL, pos, random));

        ServerLevel nether = server.getLevel(net.minecraft.world.level.Level.NETHER);
        // Lava at the same position in the nether.
        nether.setBlock(pos, Blocks.LAVA.defaultBlockState(), 3);
        // Lava 30 blocks up in the overworld, at y 90, clear of the water column.
        level.setBlock(pos.above(30), Blocks.LAVA.defaultBlockState(), 3);
        assertTrue(SpawnPlacements.checkSpawnRules(ModEntityTypes.MAGMAFISH.get(), nether, MobSpawnType.NATURAL, pos, random));
        // Magmafish is allowed in nether lava but refused in overworld lava.
        assertFalse(SpawnPlacements.checkSpawnRules(ModEntityTypes.MAGMAFISH.get(), level, MobSpawnType.NATURAL, pos.above(30), random));
    }

    @Test
    void theStartAddsTheCarpSpawnWithItsConfiguredWeightToItsBiomesOnly() {
        // Keeps only the carp entries among the swamp's WATER_AMBIENT spawners.
        List<MobSpawnSettings.SpawnerData> swamp = Biomes.holder(Biomes.SWAMP).value().getMobSettings()
                .getMobs(MobCategory.WATER_AMBIENT).unwrap().stream().filter(data -> data.type == ModEntityTypes.CARP.get()).toList();
        // Exactly one carp entry, so the spawn was not added twice.
        assertEquals(1, swamp.size(), swamp::toString);
        // Weight 10 and a maximum group of 3 must match the configured values.
        assertEquals(10, swamp.getFirst().getWeight());
        assertEquals(3, swamp.getFirst().maxCount);
        // The desert gets no carp entry at all.
        assertTrue(Biomes.holder(Biomes.DESERT).value().getMobSettings().getMobs(MobCategory.WATER_AMBIENT).unwrap().stream()
                .noneMatch(data -> data.type == ModEntityTypes.CARP.get()));
    }

    @Test
    void aTamedKyogreCyclesWanderStayAndFollowForItsOwnerOnly() {
        ServerPlayer owner = PikafishingHost.join("Trainer");
        ServerPlayer other = PikafishingHost.join("Bystander");
        KyograEntity kyogra = spawn(ModEntityTypes.KYOGRA.get(), 6.5);
        // Using the blue glass ball on the kyogra tames it to the user.
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("blue_glass_ball")));
        owner.interactOn(kyogra, InteractionHand.MAIN_HAND);
        assertTrue(kyogra.isOwnedBy(owner));

        // With an empty hand the interactions below change the command instead of taming.
        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        List<KyograEntity.KyograCommand> seen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            owner.interactOn(kyogra, InteractionHand.MAIN_HAND);
            seen.add(kyogra.getCommand());
        }
        // Starting from WANDER, each owner interaction moves to the next command: STAY, FOLLOW,
        // then back to WANDER.
        assertEquals(List.of(KyograEntity.KyograCommand.STAY, KyograEntity.KyograCommand.FOLLOW, KyograEntity.KyograCommand.WANDER), seen);
        // A non-owner's interaction leaves the command at WANDER.
        other.interactOn(kyogra, InteractionHand.MAIN_HAND);
        assertEquals(KyograEntity.KyograCommand.WANDER, kyogra.getCommand());

        // Told to stay, it drops the path it was on at its next goal pass.
        owner.interactOn(kyogra, InteractionHand.MAIN_HAND);
        // One more owner interaction has set STAY; a path to the owner is then started by hand.
        kyogra.getNavigation().moveTo(owner, 1.0D);
        PikafishingHost.tick();
        // Two ticks give the goals the pass in which the path is dropped.
        PikafishingHost.tick();
        assertTrue(kyogra.getNavigation().isDone());
    }

    @Test
    void aTamedKyograsSplashSparesItsOwnerBesideTheTarget() {
        ServerPlayer owner = PikafishingHost.join("Splashed");
        ServerPlayer target = PikafishingHost.join("Soaked");
        KyograEntity kyogra = spawn(ModEntityTypes.KYOGRA.get(), 30.5);
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("blue_glass_ball")));
        owner.interactOn(kyogra, InteractionHand.MAIN_HAND);
        // The owner at x 32.5 and the target at 33.0 stand half a block apart, so a splash at the
        // target also reaches the owner's spot.
        owner.moveTo(32.5, 1, 0.5, 0, 0);
        target.moveTo(33.0, 1, 0.5, 0, 0);

        kyogra.setTarget(target);
        // Ten ticks for the kyogra to attack its set target.
        for (int i = 0; i < 10; i++) {
            PikafishingHost.tick();
        }
        assertTrue(target.getHealth() < target.getMaxHealth());
        // The owner keeps full health despite standing beside the target.
        assertEquals(owner.getMaxHealth(), owner.getHealth());
    }

    @Test
    void fireNeverHurtsKyogra() {
        KyograEntity kyogra = spawn(ModEntityTypes.KYOGRA.get(), 18.5);
        // Lava damage is refused, while generic damage of the same 4 still lands.
        assertFalse(kyogra.hurt(level.damageSources().lava(), 4.0F));
        assertTrue(kyogra.hurt(level.damageSources().generic(), 4.0F));
    }

    @Test
    void aSpawnEggUsedOnTheGroundSpawnsItsMobOnTop() {
        ServerPlayer player = PikafishingHost.join("Hatcher");
        // Stone at (60, 63, 0) gives a floor; the egg is used on its top face.
        BlockPos floor = new BlockPos(60, 63, 0);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.get("crab_spawn_egg"), 2));
        PikafishingHost.useItemOn(player, InteractionHand.MAIN_HAND, floor, Direction.UP);
        // Exactly one crab stands in the block above the floor.
        assertEquals(1, level.getAllEntities().stream()
                .filter(entity -> entity.getType() == ModEntityTypes.CRAB.get() && entity.blockPosition().equals(floor.above())).count());
        // One of the two eggs is used up.
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void aTameNautilusIsSaddledArmouredThroughItsMenuAndByADispenser() {
        ServerPlayer owner = PikafishingHost.join("Captain");
        NautilusEntity nautilus = spawn(ModEntityTypes.NAUTILUS.get(), 8.5);
        // Tamed first; the saddle is then applied by an owner interaction.
        nautilus.tame(owner);
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SADDLE));
        owner.interactOn(nautilus, InteractionHand.MAIN_HAND);
        assertTrue(nautilus.isSaddled());
        // Saddling takes the saddle out of the hand.
        assertTrue(owner.getMainHandItem().isEmpty());

        double armour = nautilus.getAttributeValue(Attributes.ARMOR);
        // Builds the nautilus menu with container id 1 over the owner's inventory and the
        // nautilus.
        NautilusInventoryMenu menu = new NautilusInventoryMenu(1, owner.getInventory(), nautilus);
        owner.getInventory().setItem(0, new ItemStack(ModItems.get("iron_nautilus_armor")));
        // Menu slot 29 is expected to hold the armour placed at inventory index 0; quick-moving it
        // sends the armour into the nautilus armour slot.
        menu.quickMoveStack(owner, 29);
        assertTrue(nautilus.getInventory().getItem(AbstractNautilusEntity.ARMOR_SLOT).is(ModItems.get("iron_nautilus_armor")));
        // Armour in the slot raises the armour attribute above the value read before.
        assertTrue(nautilus.getAttributeValue(Attributes.ARMOR) > armour);

        // The dispenser sits west of the nautilus and faces east, so it points at the nautilus's
        // block.
        BlockPos dispenser = nautilus.blockPosition().west();
        BlockState state = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST);
        ItemStack diamond = new ItemStack(ModItems.get("diamond_nautilus_armor"));
        // Calls the item's dispense behaviour directly, without powering a placed block.
        DispenserBlock.getBehavior(diamond.getItem()).dispense(new BlockSource(level, dispenser, state), diamond);
        // The dispensed stack of one is used up.
        assertTrue(diamond.isEmpty());
        // Diamond armour now fills the slot that held the iron armour.
        assertTrue(nautilus.getInventory().getItem(AbstractNautilusEntity.ARMOR_SLOT).is(ModItems.get("diamond_nautilus_armor")));
    }

    @Test
    void aFishBucketFedToANautilusAtFullHealthPutsItInLoveAndLeavesAWaterBucket() {
        ServerPlayer feeder = PikafishingHost.join("Feeder");
        NautilusEntity nautilus = spawn(ModEntityTypes.NAUTILUS.get(), 20.5);
        feeder.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COD_BUCKET));
        // A freshly spawned nautilus is at full health, so the fish bucket puts it in love.
        feeder.interactOn(nautilus, InteractionHand.MAIN_HAND);
        assertTrue(nautilus.isInLove());
        // The cod bucket is swapped for a water bucket.
        assertTrue(feeder.getMainHandItem().is(Items.WATER_BUCKET));
    }

    @Test
    void aSaddledNautilusIsSteeredByItsRiderAndDashesOnTheJumpKey() {
        ServerPlayer rider = PikafishingHost.join("Helmsman");
        // A single water block at (40, 70, 40), where the nautilus is placed.
        level.setBlock(new BlockPos(40, 70, 40), Blocks.WATER.defaultBlockState(), 3);
        NautilusEntity nautilus = ModEntityTypes.NAUTILUS.get().create(level);
        nautilus.moveTo(40.5, 70, 40.5, 0, 0);
        level.addFreshEntity(nautilus);
        // Tamed and saddled before the rider mounts.
        nautilus.tame(rider);
        rider.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SADDLE));
        rider.interactOn(nautilus, InteractionHand.MAIN_HAND);
        rider.startRiding(nautilus);

        // Facing west (yaw 90) with the forward key held, it turns and swims west.
        rider.setYRot(90.0F);
        // zza is the forward input; 1 holds the forward key.
        rider.zza = 1.0F;
        PikafishingHost.tick();
        // The nautilus takes the rider's yaw of 90 in one tick.
        assertEquals(90.0F, nautilus.getYRot());
        double x = nautilus.getX();
        // Swimming west lowers x below the starting 40.5.
        assertTrue(x < 40.5);

        // A jump power of 90 starts the dash.
        nautilus.onPlayerJump(90);
        PikafishingHost.tick();
        // In one tick the dash carries it more than a block further west.
        assertTrue(nautilus.getX() < x - 1.0D);
        // The dash is used up and not ready again right away.
        assertFalse(nautilus.isDashReady());
        rider.stopRiding();
    }

    @Test
    void theOarfishBodyIsMadeOfPartsThatFollowAndTakeItsHits() {
        OarfishEntity oarfish = spawn(ModEntityTypes.OARFISH.get(), 12.5);
        // One tick before reading the parts, so they have been updated once.
        PikafishingHost.tick();
        var parts = oarfish.getParts();
        assertTrue(parts.length > 1);
        // The first part's id follows right after the oarfish's own.
        assertEquals(oarfish.getId() + 1, parts[0].getId());
        // resolve maps a part back to the oarfish that owns it.
        assertSame(oarfish, EntityParts.resolve(parts[0]));
        float health = oarfish.getHealth();
        // Hitting the last part of the body.
        parts[parts.length - 1].hurt(level.damageSources().generic(), 1.0F);
        // The 1 damage is taken from the oarfish's own health.
        assertEquals(health - 1.0F, oarfish.getHealth(), 1e-4);
    }

    @Test
    void hittingASeaSlugOrSeaAngelPoisonsTheAttackerAndTheAngelFitsInABucket() {
        ServerPlayer player = PikafishingHost.join("Poked");
        // Hitting a sea slug poisons the attacker.
        player.attack(spawn(ModEntityTypes.SEA_SLUG.get(), 14.5));
        assertTrue(player.hasEffect(MobEffects.POISON));
        // Poison is cleared so the next assertion reflects only the sea angel hit.
        player.removeEffect(MobEffects.POISON);
        LivingEntity angel = spawn(ModEntityTypes.SEA_ANGEL.get(), 16.5);
        player.attack(angel);
        assertTrue(player.hasEffect(MobEffects.POISON));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        // The same angel, still alive after the hit, goes into a water bucket.
        player.interactOn(angel, InteractionHand.MAIN_HAND);
        assertTrue(player.getMainHandItem().is(ModItems.get("sea_angel_bucket")));
    }
}
