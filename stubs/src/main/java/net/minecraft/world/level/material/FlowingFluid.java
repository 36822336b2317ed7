// Plain stand-in for Minecraft's FlowingFluid (net.minecraft.world.level.material.FlowingFluid).
package net.minecraft.world.level.material;

/** A fluid with a source and a flowing form; no spreading is simulated. */
public class FlowingFluid extends Fluid {
    public FlowingFluid() {
        registerDefaultState(new FluidState(this, 8, false));
    }

    /** The flowing form of this fluid (itself unless a subclass pairs them). */
    public Fluid getFlowing() {
        return this;
    }

    /** The source form of this fluid (itself unless a subclass pairs them). */
    public Fluid getSource() {
        return this;
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return new FluidState(getFlowing(), amount, falling);
    }

    public FluidState getSource(boolean falling) {
        return new FluidState(getSource(), 8, falling);
    }

    @Override
    public boolean isSource(FluidState state) {
        return state.getType() == getSource() && state.getAmount() == 8;
    }

    @Override
    public boolean isSame(Fluid other) {
        return other == getSource() || other == getFlowing();
    }
}
