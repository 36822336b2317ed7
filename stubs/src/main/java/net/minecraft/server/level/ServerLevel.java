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

    /**
     * Stays 0 until setSeed sets it; the game's level reads its seed from the world's generation
     * options and has no setter.
     */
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
        // Always 0 here, unlike the game, which returns how many of the level's players it sent
        // the particles to.
        return 0;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean longDistance,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Always false here; the game returns true when the player was close enough to be sent the
        // particles.
        return false;
    }

    /**
     * As the game's entity tracker: each player of the level starts tracking an entity added to it, and a player
     * added to it starts tracking each of its entities.
     */
    @Override
    public boolean addFreshEntity(Entity entity) {
        boolean present = getEntity(entity.getId()) == entity;
        boolean added = super.addFreshEntity(entity);
        // Tracking starts at once for every player in the level, whatever the distance; the game's
        // tracker starts it only for players within the entity's tracking range.
        if (!present && !entity.isRemoved()) {
            for (ServerPlayer player : players()) {
                if (player != entity) {
                    startTracking(player, entity);
                }
            }
            if (entity instanceof ServerPlayer joined) {
                for (Entity other : getAllEntities()) {
                    if (other != joined) {
                        startTracking(joined, other);
                    }
                }
            }
        }
        return added;
    }

    /** The entity's spawn reaches the player's client (in single player the client level holds a copy under its id), then StartTracking. */
    private void startTracking(ServerPlayer player, Entity entity) {
        if (net.neoforged.neoforge.network.PacketDistributor.reachesLocalClient(player)
                && net.minecraft.client.Minecraft.getInstance().level instanceof net.minecraft.client.multiplayer.ClientLevel client
                && client.dimension() == dimension()) {
            Entity copy = entity.getType().create(client);
            if (copy != null) {
                copy.setId(entity.getId());
                copy.setUUID(entity.getUUID());
                copy.moveTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
                client.addFreshEntity(copy);
            }
        }
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.StartTracking(player, entity));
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
