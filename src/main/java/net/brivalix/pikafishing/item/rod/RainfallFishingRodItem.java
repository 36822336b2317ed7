/*
 * Defines a rod that reports the CLOUD environment and the base media WATER and CLOUD, at rod
 * level 3 with two tackle slots and a bait cap of 96. Use, slot-click and tooltip handling are
 * handed to FishingRodHelperUtil along with these limits, and repair matches Items.f_42418_. Its
 * level, slots and cap equal those of the Amethyst, Bloodnight and Fiberglass rods.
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

public class RainfallFishingRodItem extends SpecialFishingRodItem {
    private static final int ROD_LEVEL = 3;
    private static final int TACKLE_SLOTS = 2;
    private static final int BAIT_MAX_STACK = 96;

    @Override public ISpecialFishingRod.FishingEnvironment getFishingEnvironment() { return ISpecialFishingRod.FishingEnvironment.CLOUD; }
    /**
     * List.of returns an immutable list, so callers must copy it before adding media.
     */
    @Override public List<FishingMedium> getBaseFishingMedia() { return List.of(FishingMedium.WATER, FishingMedium.CLOUD); }

    @Override public int getRodLevel() { return ROD_LEVEL; }
    @Override public int getTackleSlots() { return TACKLE_SLOTS; }
    @Override public int getBaitMaxStack() { return BAIT_MAX_STACK; }

    /**
     * Passes 2031 to m_41503_; the built properties go straight to the superclass.
     */
    public RainfallFishingRodItem() { super(new Item.Properties().m_41503_(2031)); }

    @Override
    public boolean m_6832_(ItemStack itemstack, ItemStack repairitem) {
        // The rod stack argument is unused; repairitem is matched against one Items.f_42418_
        // stack.
        return Ingredient.m_43927_(new ItemStack(Items.f_42418_)).test(repairitem);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return FishingRodHelperUtil.useSpecialRod(level, player, hand);
    }

    @Override
    public boolean m_142305_(ItemStack rodStack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, SlotAccess slotAccess) {
        // Forwards this rod's two tackle slots and 96 bait cap so the helper receives this item's
        // limits.
        boolean handled = FishingRodHelperUtil.handleStackedOnMe(rodStack, cursorStack, slot, action, player, slotAccess, TACKLE_SLOTS, BAIT_MAX_STACK);
        if (handled && !cursorStack.m_41619_()) {
            FishingRodHelperUtil.playSound(player, true);
        }
        return handled;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The Level is not forwarded, so both helpers run the same whether or not level is null.
        FishingRodHelperUtil.appendTooltip(stack, tooltip, TACKLE_SLOTS, BAIT_MAX_STACK);
        FishingRodHelperUtil.appendEnvironmentTooltip(stack, tooltip);
    }
}
