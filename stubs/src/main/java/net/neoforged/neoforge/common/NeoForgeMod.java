// Plain stand-in for NeoForge's NeoForgeMod (net.neoforged.neoforge.common.NeoForgeMod).
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** NeoForge's own registered content: the swim speed attribute and the water, lava and empty fluid types. */
public final class NeoForgeMod {
    public static final String MOD_ID = "neoforge";

    /**
     * These holders are registered directly when this class loads, whereas NeoForge registers them
     * through deferred registers.
     */
    public static final Holder<Attribute> SWIM_SPEED = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE,
            id("swim_speed"), new RangedAttribute("neoforge.swim_speed", 1.0D, 0.0D, 1024.0D));
    public static final Holder<Attribute> NAMETAG_DISTANCE = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE,
            id("nametag_distance"), new RangedAttribute("neoforge.name_tag_distance", 64.0D, 0.0D, 64.0D));
    public static final Holder<Attribute> CREATIVE_FLIGHT = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE,
            id("creative_flight"), new RangedAttribute("neoforge.creative_flight", 0.0D, 0.0D, 1.0D));

    public static final Holder<FluidType> EMPTY_TYPE = Registry.registerForHolder(NeoForgeRegistries.FLUID_TYPES,
            id("empty"), new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air")));
    /**
     * Unlike NeoForge, water and lava get no sounds here, and lava's path type is null rather than
     * the lava path type.
     */
    public static final Holder<FluidType> WATER_TYPE = Registry.registerForHolder(NeoForgeRegistries.FLUID_TYPES,
            id("water"), new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water")
                    .canExtinguish(true).canConvertToSource(true).supportsBoating(true).canHydrate(true)));
    public static final Holder<FluidType> LAVA_TYPE = Registry.registerForHolder(NeoForgeRegistries.FLUID_TYPES,
            id("lava"), new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.lava")
                    .canSwim(false).canDrown(false).pathType(null).lightLevel(15).density(3000).viscosity(6000).temperature(1300)));

    private NeoForgeMod() {
    }

    /** Touches the class so its content is registered. */
    public static void init() {
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
