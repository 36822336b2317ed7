/*
 * Registers where the mod's creatures may spawn naturally, and decides for each spawn attempt
 * whether the spot fits. registerPlacements pairs each entity type with a placement type, a
 * heightmap and one of the predicates below. Every predicate here begins with
 * passesConfiguredRoll, which thins spawns by a per-type chance from NaturalSpawnConfig. The water
 * predicates all build on checkWaterSpawn and then add one extra test for the block below, the
 * column above or the light level. waterBlocksAbove is the shared column counter.
 */
package net.brivalix.pikafishing.entity.spawn;

import net.brivalix.pikafishing.config.NaturalSpawnConfig;
import net.brivalix.pikafishing.entity.base.AbstractNautilusEntity;
import net.brivalix.pikafishing.entity.fish.water.ZombieNautilusEntity;
import net.brivalix.pikafishing.init.ModEntityTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Spawn placements and habitat predicates for the mod's natural spawns:
 *
 *   - water species : IN_WATER + water at the spawn position and the block
 *                     above; some species add floor, surface, deep-column,
 *                     darkness or benthic-block refinements.
 *   - crabs         : ON_GROUND on a position without fluid.
 *   - magmafish     : IN_LAVA + lava in the Nether.
 *
 * Every predicate first passes the configured spawn roll.
 */
public final class NaturalSpawnRules {
    private NaturalSpawnRules() {
    }

    /**
     * Every registration uses Operation.AND, so each predicate here must pass along with any
     * predicate already registered for that type.
     */
    public static void registerPlacements(RegisterSpawnPlacementsEvent event) {
        // The two nautilus types use their own entity classes' rules instead of the shared water
        // predicates below.
        event.register(ModEntityTypes.NAUTILUS.get(),
                SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                AbstractNautilusEntity::checkNautilusSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.AND);
        event.register(ModEntityTypes.ZOMBIE_NAUTILUS.get(),
                SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ZombieNautilusEntity::checkZombieNautilusSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.AND);

        // Types without a refinement get only the roll plus two blocks of water.
        registerWater(event, ModEntityTypes.LARGEMOUTH_BASS.get());
        registerWater(event, ModEntityTypes.CRAYFISH.get());
        registerWater(event, ModEntityTypes.CARP.get());
        registerWater(event, ModEntityTypes.EEL.get());
        registerWater(event, ModEntityTypes.RAINBOW_TROUT.get());
        registerWater(event, ModEntityTypes.KOI.get());
        registerWater(event, ModEntityTypes.RED_KOI.get());
        registerWater(event, ModEntityTypes.KILLIFISH.get());
        // A slimefish also needs darkness.
        registerWater(event, ModEntityTypes.SLIMEFISH.get(), NaturalSpawnRules::checkDarkWaterSpawn);
        registerWater(event, ModEntityTypes.BROWN_MUSHFIN.get());
        registerWater(event, ModEntityTypes.BLUE_GUPPY.get());
        registerWater(event, ModEntityTypes.NEON_TETRA.get());
        // Species marked as surface swimmers must spawn just under the water surface.
        registerWater(event, ModEntityTypes.SILVER_AROWANA.get(), NaturalSpawnRules::checkSurfaceWaterSpawn);
        registerWater(event, ModEntityTypes.BRINE_SHRIMP.get());
        registerWater(event, ModEntityTypes.RED_SNAPPER.get());
        registerWater(event, ModEntityTypes.TUNA.get(), NaturalSpawnRules::checkSurfaceWaterSpawn);
        registerWater(event, ModEntityTypes.FLYING_FISH.get(), NaturalSpawnRules::checkSurfaceWaterSpawn);
        // Species marked as bottom dwellers must have a solid floor directly below.
        registerWater(event, ModEntityTypes.ORANGE_SEAHORSE.get(), NaturalSpawnRules::checkBottomWaterSpawn);
        registerWater(event, ModEntityTypes.BLUE_STARFISH.get(), NaturalSpawnRules::checkBottomWaterSpawn);
        registerWater(event, ModEntityTypes.RED_LIONFISH.get());
        registerWater(event, ModEntityTypes.MAN_O_WAR.get(), NaturalSpawnRules::checkSurfaceWaterSpawn);
        registerWater(event, ModEntityTypes.SEA_CUCUMBER.get(), NaturalSpawnRules::checkBottomWaterSpawn);
        registerWater(event, ModEntityTypes.SEA_SLUG.get(), NaturalSpawnRules::checkBottomWaterSpawn);
        // A silver chimaera needs a tall water column above it.
        registerWater(event, ModEntityTypes.SILVER_CHIMAERA.get(), NaturalSpawnRules::checkDeepWaterSpawn);
        registerWater(event, ModEntityTypes.KRILL.get());
        // A rock lobster needs a floor block from the mod's benthic block tag.
        registerWater(event, ModEntityTypes.ROCK_LOBSTER.get(), NaturalSpawnRules::checkBenthicWaterSpawn);

        // Crabs use ground placement plus a check for no fluid at the spawn spot.
        registerGround(event, ModEntityTypes.SAND_CRAB.get());
        registerGround(event, ModEntityTypes.HERMIT_CRAB.get());
        registerGround(event, ModEntityTypes.CRAB.get());

        // A magmafish is the only lava spawn, and it is also limited to the Nether dimension.
        event.register(ModEntityTypes.MAGMAFISH.get(),
                SpawnPlacementTypes.IN_LAVA,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                NaturalSpawnRules::checkNetherLavaSpawn,
                RegisterSpawnPlacementsEvent.Operation.AND);
    }

    /**
     * Shorthand that falls back to the plain two-block water check.
     */
    private static <T extends Mob> void registerWater(RegisterSpawnPlacementsEvent event, EntityType<T> type) {
        registerWater(event, type, NaturalSpawnRules::checkWaterSpawn);
    }

    private static <T extends Mob> void registerWater(
            RegisterSpawnPlacementsEvent event, EntityType<T> type, SpawnPlacements.SpawnPredicate<T> predicate) {
        event.register(type, SpawnPlacementTypes.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, predicate,
                RegisterSpawnPlacementsEvent.Operation.AND);
    }

    private static <T extends Mob> void registerGround(RegisterSpawnPlacementsEvent event, EntityType<T> type) {
        event.register(type, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                NaturalSpawnRules::checkGroundSpawn, RegisterSpawnPlacementsEvent.Operation.AND);
    }

    /**
     * Passes the configured roll and requires water at the spawn position
     * and the block above it.
     */
    public static boolean checkWaterSpawn(EntityType<? extends Mob> type,
                                          LevelAccessor level,
                                          MobSpawnType reason,
                                          BlockPos pos,
                                          RandomSource random) {
        // The roll is evaluated first, so a failed roll skips the fluid lookups. Both the spawn
        // block and the one above must hold water, which rules out one-block-deep puddles.
        return passesConfiguredRoll(type, random)
                && level.getFluidState(pos).is(FluidTags.WATER)
                && level.getFluidState(pos.above()).is(FluidTags.WATER);
    }

    /**
     * The top face of the block below must be sturdy, so loose or partial blocks do not count as a
     * floor.
     */
    public static boolean checkBottomWaterSpawn(EntityType<? extends Mob> type,
                                                LevelAccessor level,
                                                MobSpawnType reason,
                                                BlockPos pos,
                                                RandomSource random) {
        return checkWaterSpawn(type, level, reason, pos, random)
                && level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    /**
     * The tag key is rebuilt on every call, and the block below has to belong to the
     * "pikafishing:benthic_spawnable" block tag.
     */
    public static boolean checkBenthicWaterSpawn(EntityType<? extends Mob> type,
                                                 LevelAccessor level,
                                                 MobSpawnType reason,
                                                 BlockPos pos,
                                                 RandomSource random) {
        return checkWaterSpawn(type, level, reason, pos, random)
                && level.getBlockState(pos.below())
                        .is(BlockTags.create(ResourceLocation.fromNamespaceAndPath("pikafishing", "benthic_spawnable")));
    }

    /**
     * Since checkWaterSpawn already requires water one block up, the count here is at least 1.
     * Requiring fewer than 2 means the block two above must not be water, so the fish spawns one
     * block under the surface.
     */
    public static boolean checkSurfaceWaterSpawn(EntityType<? extends Mob> type,
                                                 LevelAccessor level,
                                                 MobSpawnType reason,
                                                 BlockPos pos,
                                                 RandomSource random) {
        return checkWaterSpawn(type, level, reason, pos, random)
                && waterBlocksAbove(level, pos, 2) < 2;
    }

    /**
     * Counts up to 16 water blocks above the spawn. For example, a spot with 15 water blocks and
     * then air gives 15 and fails.
     */
    public static boolean checkDeepWaterSpawn(EntityType<? extends Mob> type,
                                              LevelAccessor level,
                                              MobSpawnType reason,
                                              BlockPos pos,
                                              RandomSource random) {
        return checkWaterSpawn(type, level, reason, pos, random)
                && waterBlocksAbove(level, pos, 16) == 16;
    }

    /**
     * Uses the highest raw light level at the position. A value of 8 or more, such as open water
     * in daylight, fails the check.
     */
    public static boolean checkDarkWaterSpawn(EntityType<? extends Mob> type,
                                              LevelAccessor level,
                                              MobSpawnType reason,
                                              BlockPos pos,
                                              RandomSource random) {
        return checkWaterSpawn(type, level, reason, pos, random)
                && level.getMaxLocalRawBrightness(pos) <= 7;
    }

    /**
     * Any LevelAccessor that is not a ServerLevel fails this check, because its dimension cannot
     * be read here.
     */
    public static boolean checkNetherLavaSpawn(EntityType<? extends Mob> type,
                                               LevelAccessor level,
                                               MobSpawnType reason,
                                               BlockPos pos,
                                               RandomSource random) {
        return passesConfiguredRoll(type, random)
                && level.getFluidState(pos).is(FluidTags.LAVA)
                && level instanceof ServerLevel serverLevel
                && Level.NETHER.equals(serverLevel.dimension());
    }

    /**
     * Only the spawn block is checked for fluid. Solid ground below is left to the ON_GROUND
     * placement type.
     */
    private static boolean checkGroundSpawn(EntityType<? extends Mob> type,
                                           LevelAccessor level,
                                           MobSpawnType reason,
                                           BlockPos pos,
                                           RandomSource random) {
        return passesConfiguredRoll(type, random) && level.getFluidState(pos).isEmpty();
    }

    /**
     * Counts consecutive water blocks straight above pos, not counting pos itself, and stops at
     * maximum, so the result is in 0..maximum.
     */
    private static int waterBlocksAbove(LevelAccessor level, BlockPos pos, int maximum) {
        int water = 0;
        BlockPos.MutableBlockPos check = pos.mutable();
        // move mutates check before each test, so the first block tested is pos.above(). Water
        // stops the loop once the cap is reached, without looking further up.
        while (water < maximum && level.getFluidState(check.move(Direction.UP)).is(FluidTags.WATER)) {
            water++;
        }
        return water;
    }

    /**
     * Extra rarity filter that is applied on top of the biome spawn weight.
     */
    private static boolean passesConfiguredRoll(EntityType<?> type, RandomSource random) {
        NaturalSpawnConfig.SpawnSettings settings = NaturalSpawnConfig.get(type);
        // Zero or fewer rolls always passes. Otherwise the chance is one in rolls + 1; for
        // example, rolls = 3 calls nextInt(4), which passes only on 0, so one attempt in four.
        return settings.rolls() <= 0 || random.nextInt(settings.rolls() + 1) == 0;
    }
}
