/*
 * Keeps server-side disguises from the Nether makeup mirror and the fear they cause in mobs.
 * applyDisguise picks a random appearance, stores it under the player's UUID, sends it to trackers
 * and to the player, plays its sound and frightens nearby mobs. Each frightened mob is stored with
 * its source player and an expiry tick, and every server tick clears its target and, at intervals,
 * sends it away until it expires. Damage, logout, dimension change and cloning clear the disguise,
 * and only damage adds the item cooldown. Both maps are static HashMaps shared by all levels.
 */
package net.brivalix.pikafishing.fishing;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.network.NetherMakeupMirrorSyncPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "pikafishing")
public final class NetherMakeupMirrorMorphs {
    /**
     * 12.25 is 3.5 squared, matching the 3.5 inflate in frightenNearby. The box gathers
     * candidates, and this squared distance narrows them to a sphere around the player's position.
     */
    private static final double FEAR_RADIUS_SQR = 12.25D;
    /**
     * 60 ticks, three seconds at 20 ticks a second. It is used both for the effect length and for
     * the fear expiry.
     */
    private static final int FEAR_DURATION_TICKS = 60;
    private static final int PATH_REFRESH_INTERVAL = 8;
    /**
     * Filled only for ServerPlayer, so it is server state keyed by player UUID.
     */
    private static final Map<UUID, Appearance> DISGUISES = new HashMap<>();
    /**
     * Keyed by mob UUID. Frightening a mob again replaces its source and expiry.
     */
    private static final Map<UUID, FrightenedMob> FRIGHTENED_MOBS = new HashMap<>();
    private static final Set<EntityType<?>> FRIGHTENED_TYPES = Set.of(
        EntityType.ZOMBIE, EntityType.ZOMBIE_VILLAGER, EntityType.HUSK, EntityType.DROWNED,
        EntityType.SKELETON, EntityType.STRAY, EntityType.CREEPER, EntityType.PILLAGER,
        EntityType.EVOKER, EntityType.VINDICATOR, EntityType.VEX, EntityType.RAVAGER,
        EntityType.SILVERFISH, EntityType.WARDEN, EntityType.PHANTOM, EntityType.SPIDER,
        EntityType.CAVE_SPIDER, EntityType.ENDERMAN, EntityType.WITCH
    );

    private NetherMakeupMirrorMorphs() {
    }

    public static boolean isDisguised(Player player) {
        return DISGUISES.containsKey(player.getUUID());
    }

    /**
     * Does nothing for client-side players. Calling it again replaces the appearance with a new
     * random one, which may be the same.
     */
    public static void applyDisguise(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        Appearance appearance = Appearance.random();
        DISGUISES.put(player.getUUID(), appearance);
        syncToTracking(serverPlayer, appearance);
        serverPlayer.serverLevel().playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
            appearance.transformSound(), SoundSource.PLAYERS, 1.0F, 1.0F);
        frightenNearby(serverPlayer, appearance);
    }

    public static void clearDisguise(Player player, boolean applyCooldown) {
        // A player who is not disguised gets neither a cooldown nor a packet.
        if (!(player instanceof ServerPlayer serverPlayer) || DISGUISES.remove(player.getUUID()) == null) {
            return;
        }
        if (applyCooldown) {
            // 600 ticks, 30 seconds.
            serverPlayer.getCooldowns().addCooldown(ModItems.get("nether_makeup_mirror"), 600);
        }
        // Sends a null appearance to all players, not just trackers, because any client may have
        // received the disguise earlier.
        PacketDistributor.sendToAllPlayers(new NetherMakeupMirrorSyncPacket(serverPlayer.getUUID(), null));
    }

    private static void frightenNearby(ServerPlayer source, Appearance appearance) {
        // The expiry is an absolute game time in the source player's level.
        long expiresAt = source.serverLevel().getGameTime() + FEAR_DURATION_TICKS;
        for (Mob mob : source.serverLevel().getEntitiesOfClass(Mob.class, source.getBoundingBox().inflate(3.5D),
            candidate -> isFrightenedBy(candidate, appearance) && candidate.distanceToSqr(source) <= FEAR_RADIUS_SQR)) {
            mob.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, FEAR_DURATION_TICKS, 1));
            mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, FEAR_DURATION_TICKS, 2));
            // Clearing the target once is not enough, so onServerTick keeps clearing it until the
            // fear expires.
            mob.setTarget(null);
            FRIGHTENED_MOBS.put(mob.getUUID(), new FrightenedMob(source.getUUID(), expiresAt));
            moveAway(mob, source);
        }
    }

    private static boolean isFrightenedBy(Mob mob, Appearance appearance) {
        // Piglins are frightened only by the zombified piglin appearance.
        return FRIGHTENED_TYPES.contains(mob.getType())
            || (appearance == Appearance.ZOMBIFIED_PIGLIN && mob.getType() == EntityType.PIGLIN);
    }

    private static void moveAway(Mob mob, ServerPlayer source) {
        // Moves the mob 8 blocks along the line from player to mob. For a mob offset (3, 0, 4),
        // length 5, the destination is its position plus (4.8, 0, 6.4). Within 0.1 block, a random
        // horizontal direction is used so that a near-zero vector is not normalized.
        Vec3 direction = mob.position().subtract(source.position());
        if (direction.lengthSqr() < 0.01D) {
            direction = new Vec3(source.getRandom().nextDouble() - 0.5D, 0.0D, source.getRandom().nextDouble() - 0.5D);
        }
        Vec3 destination = mob.position().add(direction.normalize().scale(8.0D));
        mob.getNavigation().moveTo(destination.x, destination.y, destination.z, 1.25D);
    }

    private static void syncToTracking(ServerPlayer player, Appearance appearance) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
            new NetherMakeupMirrorSyncPacket(player.getUUID(), appearance));
    }

    private static void syncTo(ServerPlayer observer, ServerPlayer disguised) {
        // Sends the stored appearance, or null if the disguise was cleared in the meantime.
        PacketDistributor.sendToPlayer(observer, new NetherMakeupMirrorSyncPacket(disguised.getUUID(), DISGUISES.get(disguised.getUUID())));
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Players who start tracking a disguised player later would otherwise never learn the
        // appearance.
        if (event.getEntity() instanceof ServerPlayer observer && event.getTarget() instanceof ServerPlayer target && DISGUISES.containsKey(target.getUUID())) {
            syncTo(observer, target);
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        // Only damage above zero after reductions breaks the disguise and starts the cooldown.
        if (event.getEntity() instanceof ServerPlayer player && event.getNewDamage() > 0.0F) {
            clearDisguise(player, true);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearDisguise(player, false);
            // Drops fear entries from this player. Otherwise, the tick would drop each one only
            // once its mob is found or the entry expires.
            FRIGHTENED_MOBS.entrySet().removeIf(entry -> entry.getValue().sourceId().equals(player.getUUID()));
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        clearDisguise(event.getEntity(), false);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clears the disguise held under the original player's UUID, and tells every client.
        clearDisguise(event.getOriginal(), false);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (FRIGHTENED_MOBS.isEmpty()) {
            return;
        }
        // Each level checks every entry. For example, if the mob is in the Overworld and its
        // source player is in the Nether, the Overworld pass finds the mob, sees the level
        // mismatch and removes the entry.
        event.getServer().getAllLevels().forEach(level -> {
            long gameTime = level.getGameTime();
            FRIGHTENED_MOBS.entrySet().removeIf(entry -> {
                Entity targetEntity = level.getEntity(entry.getKey());
                Mob mob = targetEntity instanceof Mob candidate ? candidate : null;
                ServerPlayer source = event.getServer().getPlayerList().getPlayer(entry.getValue().sourceId());
                if (mob == null || !mob.isAlive() || source == null || source.serverLevel() != level || gameTime >= entry.getValue().expiresAt()) {
                    // A mob not found in this level may be in another one, so it is kept until it expires.
                    return mob != null || gameTime >= entry.getValue().expiresAt();
                }
                mob.setTarget(null);
                // Repaths only every eighth tick of the level's game time. The target is still
                // cleared on every tick.
                if (gameTime % PATH_REFRESH_INTERVAL == 0) {
                    moveAway(mob, source);
                }
                return false;
            });
        });
    }

    /**
     * Pairs each disguise with an entity type and the sound played when the player transforms.
     */
    public enum Appearance {
        ZOMBIFIED_PIGLIN(EntityType.ZOMBIFIED_PIGLIN, SoundEvents.ZOMBIFIED_PIGLIN_ANGRY),
        BLAZE(EntityType.BLAZE, SoundEvents.BLAZE_AMBIENT),
        WITHER_SKELETON(EntityType.WITHER_SKELETON, SoundEvents.WITHER_SKELETON_AMBIENT),
        PIGLIN(EntityType.PIGLIN, SoundEvents.PIGLIN_ANGRY),
        PIGLIN_BRUTE(EntityType.PIGLIN_BRUTE, SoundEvents.PIGLIN_BRUTE_ANGRY);

        private final EntityType<? extends LivingEntity> entityType;
        private final SoundEvent transformSound;

        Appearance(EntityType<? extends LivingEntity> entityType, SoundEvent transformSound) {
            this.entityType = entityType;
            this.transformSound = transformSound;
        }

        public EntityType<? extends LivingEntity> entityType() {
            return entityType;
        }

        public SoundEvent transformSound() {
            return transformSound;
        }

        private static Appearance random() {
            Appearance[] appearances = values();
            // Creates a new unseeded random source on each call.
            return appearances[RandomSource.create().nextInt(appearances.length)];
        }

        public static Appearance byOrdinal(int ordinal) {
            Appearance[] appearances = values();
            // Returns null for any ordinal out of range, including negative ones.
            return ordinal >= 0 && ordinal < appearances.length ? appearances[ordinal] : null;
        }
    }

    /**
     * sourceId is the player causing the fear. expiresAt is the game tick at which the fear ends.
     */
    private record FrightenedMob(UUID sourceId, long expiresAt) {
    }
}
