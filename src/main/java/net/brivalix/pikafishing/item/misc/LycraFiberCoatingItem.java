/*
 * Provides an uncommon item whose tooltip lists enchantment names with fixed level text plus an
 * anvil hint.
 */
package net.brivalix.pikafishing.item.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

/**
 * Anvil material; its tooltip lists Unbreaking V and Mending I along with an anvil usage hint.
 */
public class LycraFiberCoatingItem extends Item {
    public LycraFiberCoatingItem() {
        super(new Properties().rarity(net.minecraft.world.item.Rarity.UNCOMMON));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The same three lines appear for every stack, since they are built from fixed text and
        // never read the stack or its enchantments.
        tooltip.add(Component.translatable("enchantment.minecraft.unbreaking").append(Component.literal(" V")).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("enchantment.minecraft.mending").append(Component.literal(" I")).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("tips.pikafishing.lycra_fiber_coating.anvil").withStyle(ChatFormatting.DARK_GRAY));
    }
}
