// Plain stand-in for Minecraft's FluidState (net.minecraft.world.level.material.FluidState).
package net.minecraft.world.level.material;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** A fluid kind with an amount (8 for a source, 0 for empty) and a falling flag. */
public class FluidState {
    private final Fluid type;
    private final int amount;
    private final boolean falling;

    public FluidState(Fluid type, int amount, boolean falling) {
        this.type = type;
        this.amount = amount;
        this.falling = falling;
    }

    public Fluid getType() {
        return type;
    }

    public int getAmount() {
        // Reads the field directly; Minecraft asks the fluid type, as Fluid.getAmount does.
        return amount;
    }

    public boolean isFalling() {
        return falling;
    }

    public boolean isSource() {
        return type.isSource(this);
    }

    public boolean isEmpty() {
        return type.isEmpty();
    }

    public boolean is(Fluid fluid) {
        return type == fluid;
    }

    public boolean is(TagKey<Fluid> tag) {
        return type.is(tag);
    }

    public boolean is(HolderSet<Fluid> fluids) {
        return fluids.contains(type.builtInRegistryHolder());
    }

    public boolean isSourceOfType(Fluid fluid) {
        return type == fluid && isSource();
    }

    public Holder<Fluid> holder() {
        return type.builtInRegistryHolder();
    }

    public float getOwnHeight() {
        return type.getOwnHeight(this);
    }

    /** Full height under the same fluid, so a hook bobbing in deep water is drawn up, not down. */
    public float getHeight(BlockGetter level, BlockPos pos) {
        return !isEmpty() && type.isSame(level.getFluidState(pos.above()).getType()) ? 1.0F : getOwnHeight();
    }

    public BlockState createLegacyBlock() {
        return type.createLegacyBlock(this);
    }

    @Override
    public boolean equals(Object o) {
        // Compares fields; Minecraft shares prebuilt fluid states and compares them by identity
        // instead.
        return o instanceof FluidState s && s.type == type && s.amount == amount && s.falling == falling;
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(type), amount, falling);
    }

    @Override
    public String toString() {
        return type + "[amount=" + amount + (falling ? ",falling" : "") + "]";
    }
}
