/*
 * Defines a rod that reports the CLOUD environment and the base media WATER and CLOUD, at rod
 * level 4 with three tackle slots and a bait cap of 128. It shares the environment and media with
 * RainfallFishingRodItem but has a higher level, one more tackle slot and a larger bait cap. Use,
 * slot-click and tooltip handling go through FishingRodHelperUtil with this class's limits, and
 * repair accepts Items.f_42418_.
 */
package net.brivalix.pikafishing.item.rod;

import java.util.List;

import javax.annotation.Nullable;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class RainbowFishingRodItem extends SpecialFishingRodItem {
    private static final int ROD_LEVEL = 4;
    private static final int TACKLE_SLOTS = 3;
    private static final int BAIT_MAX_STACK = 128;

    @Override public ISpecialFishingRod.FishingEnvironment getFishingEnvironment() { return ISpecialFishingRod.FishingEnvironment.CLOUD; }
    /**
     * Returns an immutable List.of, so a caller cannot alter the two media.
     */
    @Override public List<FishingMedium> getBaseFishingMedia() { return List.of(FishingMedium.WATER, FishingMedium.CLOUD); }

    @Override public int getRodLevel() { return ROD_LEVEL; }
    @Override public int getTackleSlots() { return TACKLE_SLOTS; }
    @Override public int getBaitMaxStack() { return BAIT_MAX_STACK; }

    /**
     * Passes 2031 to m_41503_ on fresh properties for the superclass.
     */
    public RainbowFishingRodItem() { super(new Item.Properties().m_41503_(2031)); }

    @Override
    public boolean m_6832_(ItemStack itemstack, ItemStack repairitem) {
        // Only repairitem is matched, against a one-stack Items.f_42418_ ingredient.
        return Ingredient.m_43927_(new ItemStack(Items.f_42418_)).test(repairitem);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return FishingRodHelperUtil.useSpecialRod(level, player, hand);
    }

    @Override
    public boolean m_142305_(ItemStack rodStack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        boolean handled = FishingRodHelperUtil.handleStackedOnMe(rodStack, cursorStack, slot, action, player, slotAccess, TACKLE_SLOTS, BAIT_MAX_STACK);
        // When the helper declines the click, the cursor stack is not checked and no sound plays.
        if (handled && !cursorStack.m_41619_()) FishingRodHelperUtil.playSound(player, true);
        return handled;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // With TACKLE_SLOTS 3 and BAIT_MAX_STACK 128 passed in, the tooltip helper gets this rod's
        // limits, and environment lines are requested after it.
        FishingRodHelperUtil.appendTooltip(stack, tooltip, TACKLE_SLOTS, BAIT_MAX_STACK);
        FishingRodHelperUtil.appendEnvironmentTooltip(stack, tooltip);
    }
}
