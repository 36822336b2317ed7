/*
 * Fishing rod item whose every property comes from one FishingRodSpec passed at construction, so
 * each rod variant is this class with a different spec. Durability and fire resistance reach the
 * vanilla item through the properties built before super runs. Environment, media, level, slot
 * count, stack limit and repair material are read from the spec on each query. Use, slot stacking
 * and tooltips are handed to FishingRodHelperUtil together with this rod's slot count and stack
 * limit.
 */
package net.brivalix.pikafishing.item.rod;

import java.util.List;

import net.brivalix.pikafishing.entity.hook.FishingMedium;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * 通过 {@link FishingRodSpec} 读取各项钓竿属性的物品类。
 * 所有变种钓竿共用此类，行为差异由不同的 spec 决定。
 */
public class ConfiguredFishingRodItem extends SpecialFishingRodItem {

    private final FishingRodSpec spec;

    /**
     * 创建钓竿实例，物品耐久由传入的 spec 决定。
     */
    public ConfiguredFishingRodItem(FishingRodSpec spec) {
        // The spec is used before it is stored, because properties must be passed to super before
        // any field can be assigned.
        super(spec.createProperties());
        this.spec = spec;
    }

    /**
     * 决定钓竿可使用的主要环境。
     */
    @Override
    public FishingEnvironment getFishingEnvironment() {
        return spec.environment();
    }

    /**
     * 决定钓竿可支持的具体介质列表。
     */
    @Override
    public List<FishingMedium> getBaseFishingMedia() {
        return spec.fishingMedia();
    }

    /**
     * 返回规格中的钓竿等级。
     */
    @Override
    public int getRodLevel() {
        return spec.rodLevel();
    }

    /**
     * 返回该钓竿可用的装备槽数量。
     */
    @Override
    public int getTackleSlots() {
        return spec.tackleSlots();
    }

    /**
     * 返回每个装备槽可放置的最大鱼饵数量。
     */
    @Override
    public int getBaitMaxStack() {
        return spec.baitMaxStack();
    }

    /**
     * 基于规格中的修复材料，决定物品能否用于修复钓竿。
     */
    @Override
    public boolean isValidRepairItem(ItemStack rodStack, ItemStack repairStack) {
        // Only the offered stack is tested against the spec's ingredient; the damaged rod stack
        // plays no part.
        return spec.repairIngredient().test(repairStack);
    }

    /**
     * 交由统一 helper 处理钓竿的使用逻辑。
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return FishingRodHelperUtil.useSpecialRod(level, player, hand);
    }

    /**
     * 交由 helper 处理装备槽交互。
     */
    @Override
    public boolean overrideOtherStackedOnMe(
            ItemStack rodStack,
            ItemStack otherStack,
            Slot slot,
            ClickAction action,
            Player player,
            SlotAccess access
    ) {
        // Passing this spec's slot count and per-slot limit lets the shared helper enforce this
        // variant's limits, for example rejecting extra tackle on a rod with 1 slot.
        return FishingRodHelperUtil.handleStackedOnMe(
                rodStack, otherStack, slot, action, player, access, getTackleSlots(), getBaitMaxStack()
        );
    }

    /**
     * 先追加装备信息，再补充环境标签。
     */
    @Override
    public void appendHoverText(
            ItemStack stack,
            TooltipContext context,
            List<Component> tooltipComponents,
            TooltipFlag tooltipFlag
    ) {
        // Tackle lines are added before the environment tag, so the environment tag appears after
        // the tackle information in the tooltip.
        FishingRodHelperUtil.appendTooltip(stack, tooltipComponents, getTackleSlots(), getBaitMaxStack());
        FishingRodHelperUtil.appendEnvironmentTooltip(stack, tooltipComponents);
    }
}
