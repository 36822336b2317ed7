/*
 * Registers one sensor type that lets an entity's brain notice players holding items from the
 * NAUTILUS_FOOD tag.
 */
package net.brivalix.pikafishing.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.sensing.SensorType;
import net.minecraft.world.entity.ai.sensing.TemptingSensor;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModNautilusSensors {

    private ModNautilusSensors() {
    }

    public static final DeferredRegister<SensorType<?>> REGISTRY =
            DeferredRegister.create(BuiltInRegistries.SENSOR_TYPE, "pikafishing");

    /**
     * The outer supplier runs at registration; the inner one is the sensor factory, so each brain
     * using this type gets a new TemptingSensor built from the tag ingredient.
     */
    public static final DeferredHolder<SensorType<?>, SensorType<TemptingSensor>> TEMPTATIONS =
            REGISTRY.register("nautilus_temptations",
                    () -> new SensorType<>(() -> new TemptingSensor(Ingredient.of(ModTags.NAUTILUS_FOOD))));
}
