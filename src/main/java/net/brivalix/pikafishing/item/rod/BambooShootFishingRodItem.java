/*
 * Defines a rod with the WATER environment, rod level 1, no tackle slots and a bait cap of 16,
 * repaired with Blocks.f_50571_. Use, slot-click and tooltip handling are delegated to
 * FishingRodHelperUtil with these constants, so the helper is told that zero tackle slots exist.
 * Base media are inherited, as this class does not override getBaseFishingMedia.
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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class BambooShootFishingRodItem extends SpecialFishingRodItem {
    private static final int ROD_LEVEL = 1;
    /**
     * Zero is passed straight into handleStackedOnMe and appendTooltip; how a rod with no tackle
     * slots is treated is decided inside the helper.
     */
    private static final int TACKLE_SLOTS = 0;
    private static final int BAIT_MAX_STACK = 16;

    @Override public ISpecialFishingRod.FishingEnvironment getFishingEnvironment() { return ISpecialFishingRod.FishingEnvironment.WATER; }

    @Override public int getRodLevel() { return ROD_LEVEL; }
    @Override public int getTackleSlots() { return TACKLE_SLOTS; }
    @Override public int getBaitMaxStack() { return BAIT_MAX_STACK; }

    /**
     * Passes 128 to m_41503_, the smallest figure among these rods; the superclass receives the
     * built properties.
     */
    public BambooShootFishingRodItem() { super(new Item.Properties().m_41503_(128)); }

    @Override
    public boolean m_6832_(ItemStack itemstack, ItemStack repairitem) {
        // Repair is decided by repairitem alone, matched against an ingredient from one
        // Blocks.f_50571_ stack; the rod stack itself is not consulted.
        return Ingredient.m_43927_(new ItemStack(Blocks.f_50571_)).test(repairitem);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return FishingRodHelperUtil.useSpecialRod(level, player, hand);
    }

    @Override
    public boolean m_142305_(ItemStack rodStack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        boolean handled = FishingRodHelperUtil.handleStackedOnMe(rodStack, cursorStack, slot, action, player, slotAccess, TACKLE_SLOTS, BAIT_MAX_STACK);
        // Sound plays only when the helper reports the click handled and the cursor stack, read
        // after the helper ran, fails the m_41619_ check.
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
