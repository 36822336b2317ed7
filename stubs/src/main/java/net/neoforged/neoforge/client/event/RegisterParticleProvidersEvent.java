// Plain stand-in for NeoForge's RegisterParticleProvidersEvent (net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Mod-bus event collecting particle provider factories per particle type. A sprite-set factory is
 * kept as the function from the sprite set to the provider (no sprites are ever loaded).
 */
public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Map<ParticleType<?>, Object> providers = new LinkedHashMap<>();

    public RegisterParticleProvidersEvent() {
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
                                                            Function<SpriteSet, ? extends ParticleProvider<T>> registration) {
        providers.put(type, registration);
    }

    public <T extends ParticleOptions> void registerSpecial(ParticleType<T> type, Object provider) {
        providers.put(type, provider);
    }

    public Map<ParticleType<?>, Object> getProviders() {
        return providers;
    }
}
