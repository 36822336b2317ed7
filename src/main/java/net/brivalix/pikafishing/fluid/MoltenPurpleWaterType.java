/*
 * Defines a fluid type that acts like water: it puts out fire, forms source blocks, hydrates
 * blocks and uses the bucket sounds. Boats are not supported on it, and fall distance is
 * multiplied by zero. On the client it reuses the vanilla water textures with a colour tint. It is
 * also never vaporized when placed.
 */
package net.brivalix.pikafishing.fluid;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.common.SoundActions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;

public class MoltenPurpleWaterType extends FluidType {
    
    public MoltenPurpleWaterType() {
        super(FluidType.Properties.create()
                .fallDistanceModifier(0.0F)
                .canExtinguish(true)
                .canConvertToSource(true)
                .supportsBoating(false)
                .canHydrate(true)
                .sound(SoundActions.BUCKET_FILL, SoundEvents.BUCKET_FILL)
                .sound(SoundActions.BUCKET_EMPTY, SoundEvents.BUCKET_EMPTY)
                .density(1000)
                .viscosity(1000)
                .temperature(300));  // 300K
    }

    @Override
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        // The still, flowing and overlay textures are vanilla water's. Only the tint sets this
        // fluid's colour.
        consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return ResourceLocation.parse("minecraft:block/water_still");
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return ResourceLocation.parse("minecraft:block/water_flow");
            }

            @Override
            public ResourceLocation getOverlayTexture() {
                return ResourceLocation.parse("minecraft:block/water_overlay");
            }

            @Override
            public int getTintColor() {
                // An ARGB value whose top byte 0xFF makes the tint fully opaque. It is multiplied
                // over the water textures.
                return 0xFFA020F0;
            }
        });
    }

    @Override
    public boolean isVaporizedOnPlacement(Level level, BlockPos pos, FluidStack stack) {
        // Returning false means placing this fluid never evaporates it, even where placed water
        // would be vaporized.
        return false;
    }
}
