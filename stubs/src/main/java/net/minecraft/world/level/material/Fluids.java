// Plain stand-in for Minecraft's Fluids (net.minecraft.world.level.material.Fluids).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

/** The vanilla fluids, registered into BuiltInRegistries.FLUID when this class loads. */
public final class Fluids {
    public static final Fluid EMPTY = register("empty", new EmptyFluid());
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new Paired(false, "water"));
    public static final FlowingFluid WATER = register("water", new Paired(true, "water"));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new Paired(false, "lava"));
    public static final FlowingFluid LAVA = register("lava", new Paired(true, "lava"));

    private Fluids() {
    }

    private static <T extends Fluid> T register(String id, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, id, fluid);
    }

    private static final class EmptyFluid extends Fluid {
        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public float getOwnHeight(FluidState state) {
            return 0.0F;
        }
    }

    /** Water or lava, source or flowing; the pair is found through the constants above. */
    private static final class Paired extends FlowingFluid {
        private final boolean source;
        private final String kind;

        Paired(boolean source, String kind) {
            this.source = source;
            this.kind = kind;
        }

        @Override
        public Fluid getSource() {
            return kind.equals("water") ? WATER : LAVA;
        }

        @Override
        public Fluid getFlowing() {
            return kind.equals("water") ? FLOWING_WATER : FLOWING_LAVA;
        }

        @Override
        public boolean isSource(FluidState state) {
            return source;
        }

        @Override
        public BlockState createLegacyBlock(FluidState state) {
            // A falling flow always maps to 8 here, while Minecraft adds 8 to 8 minus the amount,
            // so falling amount 7 gives 9 there; a non-falling amount of 8 gives 0 there but 1
            // here.
            int level = state.isSource() ? 0 : (state.isFalling() ? 8 : Math.max(1, 8 - state.getAmount()));
            return (kind.equals("water") ? Blocks.WATER : Blocks.LAVA).defaultBlockState().setValue(LiquidBlock.LEVEL, level);
        }
    }
}
