/*
 * Declares the mod's particle types in a deferred register under the pikafishing namespace; the
 * water spout entry is built only once the register is attached to the mod event bus.
 */
package net.brivalix.pikafishing.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> REGISTRY =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "pikafishing");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> WATER_SPOUT =
            REGISTRY.register("water_spout", () -> new SimpleParticleType(false));

    private ModParticles() {
    }
}
