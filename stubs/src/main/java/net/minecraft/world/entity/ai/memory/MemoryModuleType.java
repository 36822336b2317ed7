// Plain stand-in for Minecraft's MemoryModuleType (net.minecraft.world.entity.ai.memory.MemoryModuleType).
package net.minecraft.world.entity.ai.memory;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** A kind of brain memory, optionally saved with a codec. */
public class MemoryModuleType<U> {
    public static final MemoryModuleType<Void> DUMMY = register("dummy", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.LivingEntity> ATTACK_TARGET = register("attack_target", Optional.empty());
    public static final MemoryModuleType<net.minecraft.world.entity.player.Player> TEMPTING_PLAYER = register("tempting_player", Optional.empty());
    public static final MemoryModuleType<Integer> TEMPTATION_COOLDOWN_TICKS = register("temptation_cooldown_ticks", Optional.empty());
    public static final MemoryModuleType<Boolean> IS_TEMPTED = register("is_tempted", Optional.empty());
    public static final MemoryModuleType<Boolean> IS_PANICKING = register("is_panicking", Optional.empty());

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
