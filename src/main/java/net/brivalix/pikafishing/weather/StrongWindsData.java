/*
 * Keeps a per-level strong-winds timer as saved data, stored as the absolute game time at which it
 * ends, with 0 meaning inactive. setDurationTicks, reached through activate and clear, sets that
 * time, marks the data dirty and sends it to every player in the level. Login, dimension change
 * and respawn send it to a single player. While the timer runs, each level tick forces plain rain
 * without thunder, and players get wind, jump and speed effects once a second. The post-tick
 * handler resets the timer to 0 when it expires.
 */
package net.brivalix.pikafishing.weather;

import net.brivalix.pikafishing.init.ModMobEffects;
import net.brivalix.pikafishing.network.NetworkHandler;
import net.brivalix.pikafishing.network.StrongWindsSyncPacket;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class StrongWindsData extends SavedData {
    /**
     * 20 ticks per second times 60 times 8 gives 9600 ticks, which is eight minutes.
     */
    public static final int DURATION_TICKS = 20 * 60 * 8;
    private static final String DATA_NAME = "pikafishing_strong_winds";

    /**
     * Absolute game time at which the winds stop; 0, or any time at or before now, means inactive.
     */
    private long endGameTime;

    public static StrongWindsData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(StrongWindsData::new, StrongWindsData::load),
                DATA_NAME
        );
    }

    private static StrongWindsData load(CompoundTag tag, HolderLookup.Provider registries) {
        StrongWindsData data = new StrongWindsData();
        data.endGameTime = tag.getLong("EndGameTime");
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putLong("EndGameTime", this.endGameTime);
        return tag;
    }

    public static void activate(ServerLevel level) {
        setDurationTicks(level, DURATION_TICKS);
    }

    public static void setDurationTicks(ServerLevel level, long durationTicks) {
        StrongWindsData data = get(level);
        // A non-positive duration stores 0 rather than a past time; at game time 1000, a duration
        // of 9600 stores 10600.
        data.endGameTime = durationTicks <= 0 ? 0 : level.getGameTime() + durationTicks;
        if (durationTicks > 0) {
            lockRain(level);
        }
        data.setDirty();
        broadcast(level, data.endGameTime);
    }

    public static void clear(ServerLevel level) {
        setDurationTicks(level, 0L);
    }

    public static long remainingTicks(ServerLevel level) {
        StrongWindsData data = get(level);
        // Clamped so an expired or cleared timer gives 0, not a negative count; an end of 10600 at
        // time 10000 gives 600.
        return Math.max(0, data.endGameTime - level.getGameTime());
    }

    private static void broadcast(ServerLevel level, long end) {
        StrongWindsSyncPacket packet = new StrongWindsSyncPacket(level.dimension().location(), end);
        for (ServerPlayer player : level.players()) {
            NetworkHandler.sendToPlayer(player, packet);
        }
    }

    private static void syncPlayer(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        long end = get(level).endGameTime;
        NetworkHandler.sendToPlayer(player, new StrongWindsSyncPacket(
                level.dimension().location(),
                end > level.getGameTime() ? end : 0L
        ));
    }

    private static StrongWindsData lockRainIfActive(ServerLevel level) {
        StrongWindsData data = get(level);
        if (data.endGameTime > level.getGameTime()) {
            lockRain(level);
        }
        return data;
    }

    private static void lockRain(ServerLevel level) {
        ServerLevelData weather = (ServerLevelData) level.getLevelData();
        // Rain restarts unless it is plainly raining with time left, which rules out dry weather,
        // thunder, a pending clear spell and rain or thunder timers about to run out.
        if (!weather.isRaining() || weather.isThundering() || weather.getClearWeatherTime() > 0 || weather.getRainTime() <= 1 || weather.getThunderTime() <= 1) {
            // Start plain rain for a sampled duration, without thunder
            level.setWeatherParameters(0, ServerLevel.RAIN_DURATION.sample(level.random), true, false);
        }
        // The current thunder level is separate from the weather flags, so it is zeroed at once
        // and the change is sent to players in this dimension.
        if (level.getThunderLevel(1.0F) > 0.0F) {
            level.setThunderLevel(0.0F);
            level.getServer().getPlayerList().broadcastAll(
                    new ClientboundGameEventPacket(ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, 0.0F),
                    level.dimension()
            );
        }
    }

    @SubscribeEvent
    public static void onLevelTickPre(LevelTickEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Locking in both the pre and the post tick holds the weather on either side of the
        // level's own tick.
        lockRainIfActive(level);
    }

    @SubscribeEvent
    public static void onLevelTickPost(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        StrongWindsData data = lockRainIfActive(level);
        // Effects last 30 ticks and are renewed every 20, so they stay on without gaps and end
        // about a second after the winds stop.
        if (data.endGameTime > level.getGameTime() && level.getGameTime() % 20L == 0) {
            for (Player player : level.players()) {
                // The three flags make each effect ambient, with visible particles and an icon.
                player.addEffect(new MobEffectInstance(
                        ModMobEffects.WIND_RIDER,
                        30,
                        0,
                        true,
                        true,
                        true
                ));
                player.addEffect(new MobEffectInstance(
                        MobEffects.JUMP,
                        30,
                        1,
                        true,
                        true,
                        true
                ));
                player.addEffect(new MobEffectInstance(
                        MobEffects.MOVEMENT_SPEED,
                        30,
                        0,
                        true,
                        true,
                        true
                ));
            }
            // While the winds are active, the expiry check below is skipped.
            return;
        }
        // Reached once the end time has passed; resetting to 0 means the expiry is saved and
        // broadcast only once, not on every tick.
        if (data.endGameTime > 0 && level.getGameTime() >= data.endGameTime) {
            data.endGameTime = 0;
            data.setDirty();
            broadcast(level, 0L);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncPlayer(player);
        }
    }
}
