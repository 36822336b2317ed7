/*
 * Block item that is also a GeckoLib animatable. The constructor registers it for synced
 * animations, and GeckoLib reads the cache built from this instance through
 * getAnimatableInstanceCache. registerControllers adds no controllers, so the item defines no
 * animations of its own.
 */
package net.brivalix.pikafishing.item.plaque;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * 渲染用的物品（有GeckoLib动画支持）
 */
public class ItemPlaque5BlockItem extends BlockItem implements GeoItem  {
    private final AnimatableInstanceCache animatableCache = GeckoLibUtil.createInstanceCache(this);

    public ItemPlaque5BlockItem(Block block, Properties properties) {
        super(block, properties);
        // Registration happens per instance, so every plaque item built through this constructor
        // takes part in synced animation.
        GeoItem.registerSyncedAnimatable(this);
    }

    // --- 接口实现 ---
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableCache;
    }
}
