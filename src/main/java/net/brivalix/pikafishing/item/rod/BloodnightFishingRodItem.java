/*
 * Defines a rod that reports the LAVA environment and the base media WATER and LAVA, at rod level
 * 3 with two tackle slots and a bait cap of 96. Its constructor also calls m_41486_ on the
 * properties, which no other rod here does. Use, slot-click and tooltip handling forward to
 * FishingRodHelperUtil with these limits, and repair accepts Items.f_42418_.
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

public class BloodnightFishingRodItem extends SpecialFishingRodItem {
    private static final int ROD_LEVEL = 3;
    private static final int TACKLE_SLOTS = 2;
    private static final int BAIT_MAX_STACK = 96;

    public BloodnightFishingRodItem() { super(new Item.Properties().m_41503_(2031).m_41486_()); }

    @Override public ISpecialFishingRod.FishingEnvironment getFishingEnvironment() { return ISpecialFishingRod.FishingEnvironment.LAVA; }
    /**
     * List.of yields an immutable list, so callers cannot add media to it; the LAVA environment is
     * reported separately by getFishingEnvironment.
     */
    @Override public List<FishingMedium> getBaseFishingMedia() { return List.of(FishingMedium.WATER, FishingMedium.LAVA); }

    @Override public int getRodLevel() { return ROD_LEVEL; }
    @Override public int getTackleSlots() { return TACKLE_SLOTS; }
    @Override public int getBaitMaxStack() { return BAIT_MAX_STACK; }

    @Override
    public boolean m_6832_(ItemStack itemstack, ItemStack repairitem) { return Ingredient.m_43927_(new ItemStack(Items.f_42418_)).test(repairitem); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return FishingRodHelperUtil.useSpecialRod(level, player, hand);
    }

    @Override
    public boolean m_142305_(ItemStack rodStack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        boolean handled = FishingRodHelperUtil.handleStackedOnMe(rodStack, cursorStack, slot, action, player, slotAccess, TACKLE_SLOTS, BAIT_MAX_STACK);
        // If the helper declines the click, no sound plays whatever the cursor holds.
        if (handled && !cursorStack.m_41619_()) FishingRodHelperUtil.playSound(player, true);
        return handled;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The Level argument goes unused, so the @Nullable case needs no handling here.
        FishingRodHelperUtil.appendTooltip(stack, tooltip, TACKLE_SLOTS, BAIT_MAX_STACK);
        FishingRodHelperUtil.appendEnvironmentTooltip(stack, tooltip);
    }
}
