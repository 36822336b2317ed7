// Plain stand-in for NeoForge's FluidStack (net.neoforged.neoforge.fluids.FluidStack).
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** An amount (in millibuckets) of one fluid. */
public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void grow(int amount) {
        this.amount += amount;
    }

    public void shrink(int amount) {
        this.amount -= amount;
    }

    public boolean isEmpty() {
        return amount <= 0 || fluid == null || fluid == Fluids.EMPTY;
    }

    public boolean is(Fluid other) {
        return fluid == other;
    }

    /**
     * Copying an empty stack gives a new stack here, whereas NeoForge returns EMPTY.
     */
    public FluidStack copy() {
        return new FluidStack(fluid, amount);
    }

    @Override
    public String toString() {
        return amount + " " + fluid;
    }
}
