// Plain stand-in for Minecraft's MemoryModuleType (net.minecraft.world.entity.ai.memory.MemoryModuleType).
package net.minecraft.world.entity.ai.memory;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** A kind of brain memory, optionally saved with a codec. */
public class MemoryModuleType<U> {
    /**
     * Every type here registers with an empty codec, so none is saved with a brain. In Minecraft
     * some of these do carry codecs and are saved, such as TEMPTATION_COOLDOWN_TICKS, IS_TEMPTED
     * and IS_PANICKING.
     */
    public static final MemoryModuleType<Void> DUMMY = register("dummy", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.LivingEntity> ATTACK_TARGET = register("attack_target", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.player.Player> TEMPTING_PLAYER = register("tempting_player", Optional.empty());
    public static final MemoryModuleType<Integer> TEMPTATION_COOLDOWN_TICKS = register("temptation_cooldown_ticks", Optional.empty());
    public static final MemoryModuleType<Boolean> IS_TEMPTED = register("is_tempted", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.AgeableMob> BREED_TARGET = register("breed_target", Optional.empty());
    public static final MemoryModuleType<Boolean> IS_PANICKING = register("is_panicking", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.ai.behavior.PositionTracker> LOOK_TARGET = register("look_target", Optional.empty());
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = register("walk_target", Optional.empty());
    public static final MemoryModuleType<Long> CANT_REACH_WALK_TARGET_SINCE = register("cant_reach_walk_target_since", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.level.pathfinder.Path> PATH = register("path", Optional.empty());
    public static final MemoryModuleType<java.util.List<net.minecraft.world.entity.LivingEntity>> NEAREST_LIVING_ENTITIES = register("nearest_living_entities", Optional.empty());
    public static final MemoryModuleType<NearestVisibleLivingEntities> NEAREST_VISIBLE_LIVING_ENTITIES = register("nearest_visible_living_entities", Optional.empty());
    public static final MemoryModuleType<java.util.List<net.minecraft.world.entity.player.Player>> NEAREST_PLAYERS = register("nearest_players", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.player.Player> NEAREST_VISIBLE_PLAYER = register("nearest_visible_player", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.player.Player> NEAREST_VISIBLE_ATTACKABLE_PLAYER = register("nearest_visible_targetable_player", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.damagesource.DamageSource> HURT_BY = register("hurt_by", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.LivingEntity> HURT_BY_ENTITY = register("hurt_by_entity", Optional.empty());
    public static final MemoryModuleType<Boolean> ATTACK_COOLING_DOWN = register("attack_cooling_down", Optional.empty());

    private final Optional<Codec<U>> codec;

    public MemoryModuleType(Optional<Codec<U>> codec) {
        this.codec = codec;
    }

    public Optional<Codec<U>> getCodec() {
        return codec;
    }

    private static <U> MemoryModuleType<U> register(String id, Optional<Codec<U>> codec) {
        return Registry.register(BuiltInRegistries.MEMORY_MODULE_TYPE, ResourceLocation.withDefaultNamespace(id), new MemoryModuleType<>(codec));
    }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.MEMORY_MODULE_TYPE.getKey(this);
        return key == null ? "unregistered" : key.toString();
    }
}
