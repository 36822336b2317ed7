package net.brivalix.pikafishing.item.rod;

import java.util.List;

import net.brivalix.pikafishing.entity.hook.FishingMedium;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * 描述一把钓竿的全部配置属性，用于集中管理不同变种钓竿的差异化参数。
 * 该结构记录耐久、等级、装备槽、环境以及可支持的钓鱼介质等信息。
 *
 * @param durability       原版物品基础耐久
 * @param rodLevel         钓竿等级
 * @param tackleSlots      该钓竿可用的装备槽位数
 * @param baitMaxStack     单个槽位允许的装备堆叠数量
 * @param environment      兼容旧逻辑的主要适用环境
 * @param fishingMedia     钓竿原生或支持的钓鱼介质集合
 * @param repairIngredient 可用于修复钓竿的材料
 * @param fireResistant    是否拥有防火特性
 */
public record FishingRodSpec(
        int durability,
        int rodLevel,
        int tackleSlots,
        int baitMaxStack,
        ISpecialFishingRod.FishingEnvironment environment,
        List<FishingMedium> fishingMedia,
        Ingredient repairIngredient,
        boolean fireResistant
) {

    public FishingRodSpec {
        // Durability must be at least 1. The other values may be zero; for example, tackleSlots 0
        // gives a rod with no tackle slots. Any negative value fails at construction.
        if (durability <= 0 || rodLevel < 0 || tackleSlots < 0 || baitMaxStack < 0) {
            throw new IllegalArgumentException("鱼竿规格必须使用非负属性，耐久必须大于零");
        }
        // Stores an unmodifiable copy, so later changes to the caller's list are not seen.
        // List.copyOf rejects a null list or null elements with a NullPointerException.
        fishingMedia = List.copyOf(fishingMedia);
    }

    /**
     * 从当前规格构造一组 Item.Properties，用于统一注册阶段的钓竿创建逻辑。
     */
    public Item.Properties createProperties() {
        Item.Properties properties = new Item.Properties().durability(durability);
        // Both branches start from the same durability; only the fire-resistance flag differs.
        return fireResistant ? properties.fireResistant() : properties;
    }
}
