// Plain stand-in for Minecraft's Level (net.minecraft.world.level.Level).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.phys.AABB;

/**
 * A plain level: block states, fluid states and block entities in maps keyed by position (air and
 * empty where unset), entities in a list, and its times, weather and game rules in a PrimaryLevelData.
 * Nothing is simulated.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    public static final int MAX_LEVEL_SIZE = 30000000;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final ResourceKey<Level> dimension;
    protected final PrimaryLevelData levelData;
    protected RegistryAccess registryAccess;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, FluidState> fluids = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Holder<Biome>> biomeOverrides = new HashMap<>();
    private Holder<Biome> defaultBiome;
    private float rainLevel;
    private float thunderLevel;
    private int seaLevel = 63;
    @Nullable
    private RecipeManager recipeManager;
    @Nullable
    private DamageSources damageSources;

    public Level() {
        this(OVERWORLD, false);
    }

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this(dimension, isClientSide, new PrimaryLevelData(), RegistryAccess.builtInAndShared());
    }

    public Level(ResourceKey<Level> dimension, boolean isClientSide, PrimaryLevelData levelData, RegistryAccess registryAccess) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.levelData = levelData;
        this.registryAccess = registryAccess;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path));
    }

    // ---- identity ----

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public DimensionType dimensionType() {
        return DimensionType.forLevel(dimension);
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public void setRegistryAccess(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    @Override
    public FeatureFlagSet enabledFeatures() {
        return FeatureFlags.VANILLA_SET;
    }

    @Nullable
    @Override
    public MinecraftServer getServer() {
        return null;
    }

    public RecipeManager getRecipeManager() {
        MinecraftServer server = getServer();
        return server != null ? server.getRecipeManager() : recipeManager;
    }

    public void setRecipeManager(@Nullable RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess);
        }
        return damageSources;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public LevelData getLevelData() {
        return levelData;
    }

    public GameRules getGameRules() {
        return levelData.getGameRules();
    }

    @Override
    public int getSeaLevel() {
        return seaLevel;
    }

    public void setSeaLevel(int seaLevel) {
        this.seaLevel = seaLevel;
    }

    // ---- time, weather, difficulty ----

    public long getGameTime() {
        return levelData.getGameTime();
    }

    public void setGameTime(long gameTime) {
        levelData.setGameTime(gameTime);
    }

    public long getDayTime() {
        return levelData.getDayTime();
    }

    public void setDayTime(long dayTime) {
        levelData.setDayTime(dayTime);
    }

    public boolean isDay() {
        // Anything that is not night counts as day, so a level without sky light is always day
        // here; in the game a level with fixed time is neither day nor night.
        return !isNight();
    }

    public boolean isNight() {
        // Night is read from the clock, 13000 to 22999 in each 24000-tick day; the game derives it
        // from how dark the sky has become.
        if (!dimensionType().hasSkyLight()) {
            return false;
        }
        long time = Math.floorMod(getDayTime(), 24000L);
        return time >= 13000L && time < 23000L;
    }

    public float getTimeOfDay(float partialTick) {
        // A straight fraction of the day with partialTick ignored; the game bends this through the
        // dimension type's time curve.
        return Math.floorMod(getDayTime(), 24000L) / 24000.0F;
    }

    public int getMoonPhase() {
        return (int) (Math.floorDiv(getDayTime(), 24000L) % 8L + 8L) % 8;
    }

    public float getMoonBrightness() {
        // Fixed at full brightness; in the game it falls and rises with the moon phase.
        return 1.0F;
    }

    public boolean isRaining() {
        // Reads the stored flags directly; the game checks the rain and thunder levels against
        // thresholds.
        return levelData.isRaining();
    }

    public boolean isThundering() {
        return levelData.isRaining() && levelData.isThundering();
    }

    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos);
    }

    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    public void setRainLevel(float rainLevel) {
        this.rainLevel = rainLevel;
    }

    public float getThunderLevel(float partialTick) {
        return thunderLevel;
    }

    public void setThunderLevel(float thunderLevel) {
        this.thunderLevel = thunderLevel;
    }

    /** Sets rain and thunder on the level data (and the visible levels) at once. */
    public void setWeather(boolean raining, boolean thundering) {
        levelData.setRaining(raining);
        levelData.setThundering(thundering);
        this.rainLevel = raining ? 1.0F : 0.0F;
        this.thunderLevel = raining && thundering ? 1.0F : 0.0F;
    }

    @Override
    public Difficulty getDifficulty() {
        return levelData.getDifficulty();
    }

    public void setDifficulty(Difficulty difficulty) {
        levelData.setDifficulty(difficulty);
    }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Inhabited time is passed as zero, so regional difficulty ignores how long the chunk has
        // been lived in.
        return new DifficultyInstance(getDifficulty(), getDayTime(), 0L, getMoonBrightness());
    }

    // ---- biomes ----

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        Holder<Biome> override = biomeOverrides.get(pos.immutable());
        if (override != null) {
            return override;
        }
        if (defaultBiome == null) {
            defaultBiome = Biomes.holder(dimension == NETHER ? Biomes.NETHER_WASTES : dimension == END ? Biomes.THE_END : Biomes.PLAINS);
        }
        return defaultBiome;
    }

    public void setDefaultBiome(Holder<Biome> biome) {
        this.defaultBiome = biome;
    }

    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        biomeOverrides.put(pos.immutable(), biome);
    }

    // ---- blocks and fluids ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        FluidState state = fluids.get(pos);
        return state != null ? state : Fluids.EMPTY.defaultFluidState();
    }

    /** Sets a fluid state alone (the block state is left as it is). */
    public void setFluidState(BlockPos pos, FluidState state) {
        if (state.isEmpty()) {
            fluids.remove(pos);
        } else {
            fluids.put(pos.immutable(), state);
        }
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        setFluidState(key, state.getFluidState());
        boolean changed = !old.equals(state);
        // Only onRemove is called; neither onPlace on the new state nor neighborChanged on the
        // neighbours runs, as they do in the game.
        if (changed && !isClientSide) {
            old.getBlock().onRemove(old, this, key, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        }
        BlockEntity existing = blockEntities.get(key);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            if (existing == null || old.getBlock() != state.getBlock()) {
                if (existing != null) {
                    existing.setRemoved();
                }
                BlockEntity created = entityBlock.newBlockEntity(key, state);
                if (created != null) {
                    setBlockEntity(created);
                } else {
                    blockEntities.remove(key);
                }
            } else {
                existing.setBlockState(state);
            }
        } else if (existing != null) {
            existing.setRemoved();
            blockEntities.remove(key);
        }
        // The neighbours update their shape against the new state; one that becomes air is destroyed with its drops.
        if (changed && (flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            for (net.minecraft.core.Direction direction : net.minecraft.core.Direction.values()) {
                BlockPos neighborPos = key.relative(direction);
                BlockState neighbor = getBlockState(neighborPos);
                BlockState updated = neighbor.getBlock().updateShape(neighbor, direction.getOpposite(), state, this, neighborPos, key);
                if (!updated.equals(neighbor)) {
                    if (updated.isAir()) {
                        destroyBlock(neighborPos, true, null);
                    } else {
                        setBlock(neighborPos, updated, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS));
                    }
                }
            }
        }
        // Always true, even for an unchanged state or a position outside the build height, where
        // the game gives false.
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // isMoving is ignored here; the game passes it on as the moved-by-piston flag.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock) {
            // Drops a single item of the block rather than its loot table, and no break particles
            // or sound follow.
            Block.popResource(this, pos, new ItemStack(state.getBlock()));
        }
        return removeBlock(pos, false);
    }

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        blockEntities.put(blockEntity.getBlockPos().immutable(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    /**
     * Does nothing; no client is told of the change.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
    }

    public void blockEntityChanged(BlockPos pos) {
    }

    /** Every position holding a non-air block (for checks and tests). */
    public Map<BlockPos, BlockState> getSetBlocks() {
        return java.util.Collections.unmodifiableMap(blocks);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        int top = getMinBuildHeight();
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            if (pos.getX() == x && pos.getZ() == z && pos.getY() + 1 > top && type.isOpaque().test(entry.getValue())) {
                top = pos.getY() + 1;
            }
        }
        return top;
    }

    @Override
    public boolean canSeeSky(BlockPos pos) {
        // Any non-liquid block above counts as a roof, glass included; the game goes by the sky
        // light that reaches the position.
        if (!dimensionType().hasSkyLight()) {
            return false;
        }
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos other = entry.getKey();
            if (other.getX() == pos.getX() && other.getZ() == pos.getZ() && other.getY() > pos.getY()
                    && !entry.getValue().liquid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getSkyDarken() {
        // Jumps between 0 and 11 by the night check; the game darkens the sky gradually with time,
        // rain and thunder.
        return isNight() ? 11 : 0;
    }

    @Override
    public int getMaxLocalRawBrightness(BlockPos pos) {
        int sky = canSeeSky(pos) ? 15 - getSkyDarken() : 0;
        // Only the sky and the block's own emission are counted; light spreading from nearby
        // blocks is not.
        return Math.max(sky, getBlockState(pos).getLightEmission());
    }

    // ---- entities ----

    @Override
    public boolean addFreshEntity(Entity entity) {
        // NeoForge swaps a plain item entity for the one its item makes (hasCustomEntity/createEntity).
        if (!isClientSide && entity.getClass() == net.minecraft.world.entity.item.ItemEntity.class) {
            ItemStack stack = ((net.minecraft.world.entity.item.ItemEntity) entity).getItem();
            Entity custom = stack.getItem().hasCustomEntity(stack) ? stack.getItem().createEntity(this, entity, stack) : null;
            if (custom != null) {
                entity.discard();
                return addFreshEntity(custom);
            }
        }
        // Duplicates are found by identity and still return true; the game refuses an entity whose
        // UUID is already present.
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** Every entity in the list that has not been removed. */
    public List<Entity> getAllEntities() {
        List<Entity> alive = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved()) {
                alive.add(entity);
            }
        }
        return alive;
    }

    public Iterable<Entity> entitiesForRendering() {
        return getAllEntities();
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id && !entity.isRemoved()) {
                return entity;
            }
        }
        return null;
    }

    @Nullable
    public Entity getEntityByUuid(UUID uuid) {
        for (Entity entity : entities) {
            if (entity.getUUID().equals(uuid) && !entity.isRemoved()) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity)) {
                T cast = type.cast(entity);
                if (entity.getBoundingBox().intersects(box) && predicate.test(cast)) {
                    found.add(cast);
                }
            }
        }
        return found;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public void broadcastDamageEvent(Entity entity, net.minecraft.world.damagesource.DamageSource source) {
    }

    // ---- sounds and particles (nothing is played or shown) ----

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSeededSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void playLocalSound(Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    // ---- explosions (nothing is destroyed) ----

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // No entity is damaged or pushed, and the interaction mode is ignored.
        return new Explosion(this, source, x, y, z, radius);
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        BLOW_TRIGGER
    }
}
