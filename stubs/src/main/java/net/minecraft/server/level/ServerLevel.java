// Plain stand-in for Minecraft's ServerLevel (net.minecraft.server.level.ServerLevel).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.ServerLevelData;

/** A server-side level of a stand-in server: plain level state plus its saved data and seed. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public static final IntRange RAIN_DELAY = new IntRange(12000, 180000);
    public static final IntRange RAIN_DURATION = new IntRange(12000, 24000);
    public static final IntRange THUNDER_DELAY = new IntRange(12000, 180000);
    public static final IntRange THUNDER_DURATION = new IntRange(3600, 15600);

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private long seed;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this(server, dimension, server.getWorldData());
    }

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, PrimaryLevelData levelData) {
        super(dimension, false, levelData, server.registryAccess());
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public long getSeed() {
        return seed;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    @Override
    public ServerLevelData getLevelData() {
        return levelData;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        return getEntityByUuid(uuid);
    }

    /** Sets the weather as the weather command does: clear time, rain/thunder time, and both flags. */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        levelData.setClearWeatherTime(clearTime);
        levelData.setRainTime(weatherTime);
        levelData.setThunderTime(weatherTime);
        setWeather(raining, thundering);
    }

    /** No particles are shown; gives the count the game would send. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return 0;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean longDistance,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return false;
    }

    public boolean addWithUUID(Entity entity) {
        return addFreshEntity(entity);
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    public boolean tryAddFreshEntityWithPassengers(Entity entity) {
        return addFreshEntity(entity);
    }

    /** A uniform whole-number range (the game's IntProvider). */
    public static final class IntRange {
        private final int min;
        private final int max;

        public IntRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public int sample(RandomSource random) {
            return min + random.nextInt(max - min + 1);
        }

        public int getMinValue() {
            return min;
        }

        public int getMaxValue() {
            return max;
        }
    }
}
