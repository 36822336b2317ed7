/*
 * Binds the shared plaque logic to the ITEM_PLAQUE_5 type and makes the block entity a GeckoLib
 * animatable. Each instance gets its own GeckoLib instance cache.
 */
package net.brivalix.pikafishing.block.entity;

import net.brivalix.pikafishing.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ItemPlaque5BlockEntity extends AbstractItemPlaqueBlockEntity implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ItemPlaque5BlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ITEM_PLAQUE_5.get(), pos, state);
    }

    /**
     * No animation controllers are registered, so GeckoLib has no animations to drive for this
     * block.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
