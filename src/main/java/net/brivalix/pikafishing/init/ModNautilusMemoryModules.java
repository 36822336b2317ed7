/*
 * Registers two integer memory types for a brain-driven entity, both prefixed nautilus_ in their
 * ids.
 */
package net.brivalix.pikafishing.init;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModNautilusMemoryModules {

    private ModNautilusMemoryModules() {
    }

    public static final DeferredRegister<MemoryModuleType<?>> REGISTRY =
            DeferredRegister.create(BuiltInRegistries.MEMORY_MODULE_TYPE, "pikafishing");

    /**
     * Passing Optional.of(Codec.INT) gives the memory a codec, so its value is saved and loaded
     * with the entity's brain; an empty Optional would keep it only while loaded.
     */
    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Integer>> ATTACK_TARGET_COOLDOWN =
            REGISTRY.register("nautilus_attack_target_cooldown", () -> new MemoryModuleType<>(Optional.of(Codec.INT)));

    /**
     * Stored as an int like the entry above, under a separate id.
     */
    public static final DeferredHolder<MemoryModuleType<?>, MemoryModuleType<Integer>> CHARGE_COOLDOWN_TICKS =
            REGISTRY.register("nautilus_charge_cooldown_ticks", () -> new MemoryModuleType<>(Optional.of(Codec.INT)));
}
