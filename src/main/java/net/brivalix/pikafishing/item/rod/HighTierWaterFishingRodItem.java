/*
 * Defines a WATER-environment rod at rod level 4 with three tackle slots and a bait cap of 128;
 * the class is not final, so ScepterFishingRodItem inherits everything declared here. Use,
 * slot-click and tooltip handling forward to FishingRodHelperUtil with the private constants,
 * which a subclass cannot change without overriding those methods. Repair accepts Items.f_42418_.
 */
package net.brivalix.pikafishing.item.rod;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

/**
 * The high-tier water fishing rod; extended by
 * net.brivalix.pikafishing.item.rod.ScepterFishingRodItem, which can also reach into lava.
 **/
public class HighTierWaterFishingRodItem extends SpecialFishingRodItem {
    private static final int ROD_LEVEL = 4;
    private static final int TACKLE_SLOTS = 3;
    private static final int BAIT_MAX_STACK = 128;
    /**
     * Named so the value given to m_41503_ appears as one figure; the other rods using 2031 write
     * it inline.
     */
    private static final int DURABILITY = 2031;

    /**
     * Subclasses built through this no-argument constructor get the same 2031 figure.
     */
    public HighTierWaterFishingRodItem() { super(new Item.Properties().m_41503_(DURABILITY)); }

    @Override public ISpecialFishingRod.FishingEnvironment getFishingEnvironment() { return ISpecialFishingRod.FishingEnvironment.WATER; }

    @Override public int getRodLevel() { return ROD_LEVEL; }
    @Override public int getTackleSlots() { return TACKLE_SLOTS; }
    @Override public int getBaitMaxStack() { return BAIT_MAX_STACK; }

    @Override
    public boolean m_6832_(ItemStack itemstack, ItemStack repairitem) {
        // repairitem alone decides the result, matched against a one-stack Items.f_42418_
        // ingredient; ScepterFishingRodItem inherits this check.
        return Ingredient.m_43927_(new ItemStack(Items.f_42418_)).test(repairitem);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return FishingRodHelperUtil.useSpecialRod(level, player, hand);
    }

    @Override
    public boolean m_142305_(ItemStack rodStack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // The private TACKLE_SLOTS and BAIT_MAX_STACK are bound here, so a subclass's limits
        // follow this class unless it overrides this method.
        boolean handled = FishingRodHelperUtil.handleStackedOnMe(rodStack, cursorStack, slot, action, player, slotAccess, TACKLE_SLOTS, BAIT_MAX_STACK);
        if (handled && !cursorStack.m_41619_()) {
            FishingRodHelperUtil.playSound(player, true);
        }
        return handled;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        FishingRodHelperUtil.appendTooltip(stack, tooltip, TACKLE_SLOTS, BAIT_MAX_STACK);
        FishingRodHelperUtil.appendEnvironmentTooltip(stack, tooltip);
    }
}
