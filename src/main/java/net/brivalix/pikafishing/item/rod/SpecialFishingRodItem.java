/*
 * Base for this mod's rods. It joins the vanilla fishing rod behaviour with the ISpecialFishingRod
 * queries that subclasses must supply.
 */
package net.brivalix.pikafishing.item.rod;

import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 所有特殊钓竿物品的抽象基类，通过 {@link ISpecialFishingRod} 提供环境、等级与槽位配置查询能力。
 */
public abstract class SpecialFishingRodItem extends FishingRodItem implements ISpecialFishingRod {
    protected SpecialFishingRodItem(Item.Properties properties) {
        super(properties);
    }

    // 本 mod 的钓竿都支持附魔
    @Override
    public boolean isEnchantable(ItemStack stack) {
        // Returns true for every stack, whatever its state.
        return true;
    }

}
