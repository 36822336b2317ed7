/*
 * Armor made from the shell shield material that does not stack, has fixed durability, repairs
 * only with turtle scute and adds a tooltip line chosen by armor type.
 */
package net.brivalix.pikafishing.item.armor;

import java.util.List;

import net.brivalix.pikafishing.init.ModArmorMaterials;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

public final class ShellShieldArmorItem extends ArmorItem {
    public ShellShieldArmorItem(Type type) {
        super(ModArmorMaterials.SHELL_SHIELD, type, new Properties().stacksTo(1));
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // Chestplates get 240 durability, and every other armor type, boots included, gets 225,
        // whatever the material itself declares.
        return getType() == Type.CHESTPLATE ? 240 : 225;
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        // Only turtle scute counts as repair material.
        return repairCandidate.is(Items.TURTLE_SCUTE);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // Any type other than chestplate shows the boots tooltip key.
        tooltip.add(Component.translatable(getType() == Type.CHESTPLATE
                ? "tips.pikafishing.shell_shield_chestplate"
                : "tips.pikafishing.shell_shield_boots"));
    }
}
