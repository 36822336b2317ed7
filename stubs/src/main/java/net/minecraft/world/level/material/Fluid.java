// Plain stand-in for Minecraft's Fluid (net.minecraft.world.level.material.Fluid).
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A fluid kind; its default state is an 8-level source (or empty for the empty fluid). */
public class Fluid {
    private FluidState defaultFluidState;

    public Fluid() {
        this.defaultFluidState = new FluidState(this, 0, false);
    }

    protected final void registerDefaultState(FluidState state) {
        this.defaultFluidState = state;
    }

    public final FluidState defaultFluidState() {
        return defaultFluidState;
    }

    public boolean isSource(FluidState state) {
        return false;
    }

    public int getAmount(FluidState state) {
        return state.getAmount();
    }

    public boolean isSame(Fluid other) {
        return other == this;
    }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.isInTag(tag, this);
    }

    public boolean isEmpty() {
        return false;
    }

    public Item getBucket() {
        // Air even for water and lava, unlike Minecraft's buckets.
        return BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.withDefaultNamespace("air"));
    }

    public BlockState createLegacyBlock(FluidState state) {
        return Blocks.AIR.defaultBlockState();
    }

    public float getOwnHeight(FluidState state) {
        return state.getAmount() / 9.0F;
    }

    public int getTickDelay(net.minecraft.world.level.LevelReader level) {
        // Five ticks for every fluid; in Minecraft only water uses 5, and lava uses 30, or 10 when
        // ultra-warm.
        return 5;
    }

    public Holder<Fluid> builtInRegistryHolder() {
        return BuiltInRegistries.FLUID.wrapAsHolder(this);
    }

    @Override
    public String toString() {
        return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}";
    }
}
