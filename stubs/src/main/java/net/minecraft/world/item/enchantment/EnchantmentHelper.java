// Plain stand-in for Minecraft's EnchantmentHelper (net.minecraft.world.item.enchantment.EnchantmentHelper).
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * Reads levels from a stack's enchantments. Data-driven effects are not run; the fishing helpers
 * read the vanilla fishing enchantments by key (Luck of the Sea: +1 luck per level, Lure: 5
 * seconds less wait per level).
 */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantments().getLevel(enchantment);
    }

    public static int getTagEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return getItemEnchantmentLevel(enchantment, stack);
    }

    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) {
        return stack.getEnchantments();
    }

    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> updater) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(stack.getEnchantments());
        updater.accept(mutable);
        ItemEnchantments result = mutable.toImmutable();
        stack.set(DataComponents.ENCHANTMENTS, result);
        return result;
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        stack.set(DataComponents.ENCHANTMENTS, enchantments);
    }

    public static boolean hasAnyEnchantments(ItemStack stack) {
        return !stack.getEnchantments().isEmpty();
    }

    /** The level of the enchantment with this key on the stack, 0 when absent. */
    public static int getLevelByKey(ItemStack stack, ResourceKey<Enchantment> key) {
        int level = 0;
        ItemEnchantments enchantments = stack.getEnchantments();
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            if (holder.is(key)) {
                level = Math.max(level, enchantments.getLevel(holder));
            }
        }
        return level;
    }

    public static int getFishingLuckBonus(ServerLevel level, ItemStack stack, Entity entity) {
        return getLevelByKey(stack, Enchantments.LUCK_OF_THE_SEA);
    }

    public static float getFishingTimeReduction(ServerLevel level, ItemStack stack, Entity entity) {
        return getLevelByKey(stack, Enchantments.LURE) * 5.0F;
    }
}
