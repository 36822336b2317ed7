// Plain stand-in for Minecraft's Tier (net.minecraft.world.item.Tier).
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    int getEnchantmentValue();

    /**
     * Minecraft's Tier adds getIncorrectBlocksForDrops.
     */
    Ingredient getRepairIngredient();
}
