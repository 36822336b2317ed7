// Plain stand-in for Minecraft's Tiers (net.minecraft.world.item.Tiers).
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    /**
     * Wood tools have no repair ingredient in this stub, unlike Minecraft, where planks repair
     * them.
     */
    WOOD(59, 2.0F, 0.0F, 15, () -> Ingredient.EMPTY),
    STONE(131, 4.0F, 1.0F, 5, () -> Ingredient.of(Items.COBBLESTONE)),
    IRON(250, 6.0F, 2.0F, 14, () -> Ingredient.of(Items.IRON_INGOT)),
    /**
     * Diamond repair is empty here too, while Minecraft repairs diamond tools with diamonds.
     */
    DIAMOND(1561, 8.0F, 3.0F, 10, () -> Ingredient.EMPTY),
    GOLD(32, 12.0F, 0.0F, 22, () -> Ingredient.of(Items.GOLD_INGOT)),
    NETHERITE(2031, 9.0F, 4.0F, 15, () -> Ingredient.of(Items.NETHERITE_INGOT));

    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final Supplier<Ingredient> repairIngredient;

    Tiers(int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repairIngredient) {
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int getUses() {
        return uses;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public float getAttackDamageBonus() {
        return damage;
    }

    @Override
    public int getEnchantmentValue() {
        return enchantmentValue;
    }

    @Override
    public Ingredient getRepairIngredient() {
        return repairIngredient.get();
    }
}
