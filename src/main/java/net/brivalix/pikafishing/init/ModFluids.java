/*
 * Registers one fluid, molten purple water, as a fluid type plus a source and a flowing fluid,
 * each through a deferred register under the pikafishing namespace. The source and flowing fluids
 * share their settings through properties(), which ties the three holders to a bucket item and
 * liquid block looked up by name in ModItems and ModBlocks.
 */
package net.brivalix.pikafishing.init;

import net.brivalix.pikafishing.fluid.MoltenPurpleWaterType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * 流体注册表
 */
public class ModFluids {
    
    /** 流体类型注册 */
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(
            NeoForgeRegistries.Keys.FLUID_TYPES, "pikafishing");
    
    /** 流体注册 */
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(
            BuiltInRegistries.FLUID, "pikafishing");

    /** 流体类型 */
    public static final DeferredHolder<FluidType, FluidType> MOLTEN_PURPLE_WATER_TYPE = FLUID_TYPES.register(
            "molten_purple_water", MoltenPurpleWaterType::new);
    
    /** 静止流体 */
    public static final DeferredHolder<Fluid, Fluid> MOLTEN_PURPLE_WATER = FLUIDS.register(
            "molten_purple_water", 
            () -> new BaseFlowingFluid.Source(properties()));
    
    /** 流动流体 */
    public static final DeferredHolder<Fluid, Fluid> MOLTEN_PURPLE_WATER_FLOWING = FLUIDS.register(
            "molten_purple_water_flowing", 
            () -> new BaseFlowingFluid.Flowing(properties()));

    /**
     * 流体属性
     */
    private static BaseFlowingFluid.Properties properties() {
        // Builds a new Properties object on each call, and it is called only inside the two fluid
        // suppliers, so every static holder is assigned by then. The bucket and block are
        // suppliers resolved later by name, and the cast throws ClassCastException if the named
        // block is not a LiquidBlock. The numbers match vanilla water: with a decrease of 1 per
        // block, a level-8 source flows 7 blocks out.
        return new BaseFlowingFluid.Properties(
                MOLTEN_PURPLE_WATER_TYPE, MOLTEN_PURPLE_WATER, MOLTEN_PURPLE_WATER_FLOWING)
                .bucket(() -> net.brivalix.pikafishing.init.ModItems.get("molten_purple_water_bucket"))
                .block(() -> (LiquidBlock) net.brivalix.pikafishing.init.ModBlocks.get("molten_purple_water"))
                .slopeFindDistance(4)
                .levelDecreasePerBlock(1)
                .explosionResistance(100f)
                .tickRate(5);
    }
}
