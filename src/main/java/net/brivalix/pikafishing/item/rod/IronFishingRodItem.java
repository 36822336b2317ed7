/*
 * Defines a WATER-environment rod at rod level 2 with one tackle slot and a bait cap of 64,
 * repaired with Items.f_42416_. Use, slot-click and tooltip handling are forwarded to
 * FishingRodHelperUtil together with these limits, and the rod inherits its base media.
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

public class IronFishingRodItem extends SpecialFishingRodItem {
    private static final int ROD_LEVEL = 2;
    private static final int TACKLE_SLOTS = 1;
    private static final int BAIT_MAX_STACK = 64;

    /**
     * Passes 768 to m_41503_, between the 128 of the bamboo rod and the 2031 of the higher-level
     * rods.
     */
    public IronFishingRodItem() { super(new Item.Properties().m_41503_(768)); }

    @Override public ISpecialFishingRod.FishingEnvironment getFishingEnvironment() { return ISpecialFishingRod.FishingEnvironment.WATER; }

    @Override public int getRodLevel() { return ROD_LEVEL; }
    @Override public int getTackleSlots() { return TACKLE_SLOTS; }
    @Override public int getBaitMaxStack() { return BAIT_MAX_STACK; }

    @Override
    public boolean m_6832_(ItemStack itemstack, ItemStack repairitem) {
        // Builds the ingredient from the item through m_43929_ rather than wrapping a new
        // ItemStack as the other rods do; only repairitem is tested.
        return Ingredient.m_43929_(Items.f_42416_).test(repairitem);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return FishingRodHelperUtil.useSpecialRod(level, player, hand);
    }

    @Override
    public boolean m_142305_(ItemStack rodStack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        boolean handled = FishingRodHelperUtil.handleStackedOnMe(rodStack, cursorStack, slot, action, player, slotAccess, TACKLE_SLOTS, BAIT_MAX_STACK);
        // The sound depends on both the helper's verdict and the cursor stack as it stands once
        // the helper has returned.
        if (handled && !cursorStack.m_41619_()) {
            FishingRodHelperUtil.playSound(player, true);
        }
        return handled;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Tackle and bait lines get one slot and a cap of 64; environment lines are requested
        // afterwards.
        FishingRodHelperUtil.appendTooltip(stack, tooltip, TACKLE_SLOTS, BAIT_MAX_STACK);
        FishingRodHelperUtil.appendEnvironmentTooltip(stack, tooltip);
    }
}
