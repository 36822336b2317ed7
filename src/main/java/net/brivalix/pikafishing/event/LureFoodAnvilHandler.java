/*
 * Lets an anvil raise the Lure enchantment on a vanilla or special fishing rod, using one of three
 * food items as the right-hand input. onAnvilUpdate finds the LureMaterial for the right item,
 * reads the rod's current Lure level and asks the material for the next level. If there is one,
 * the output is a copy of the rod with that level and any requested rename. The material's
 * experience cost is charged and one item is consumed.
 */
package net.brivalix.pikafishing.event;

import java.util.Arrays;

import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class LureFoodAnvilHandler {
    private LureFoodAnvilHandler() {
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack target = event.getLeft();
        LureMaterial material = LureMaterial.from(event.getRight().getItem());
        // A null player leaves no level to get the enchantment registry from, so the event is left
        // to default anvil handling.
        if (target.isEmpty() || material == null || event.getPlayer() == null) {
            return;
        }
        boolean specialRod = target.getItem() instanceof ISpecialFishingRod;
        if (!specialRod && !target.is(Items.FISHING_ROD)) {
            return;
        }

        Holder<Enchantment> lure = event.getPlayer().level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.LURE);
        int currentLevel = EnchantmentHelper.getItemEnchantmentLevel(lure, target);
        int nextLevel = material.getResultLevel(currentLevel);
        // Zero means the rod is already at or past what this material gives; no output is set and
        // normal anvil rules apply.
        if (nextLevel == 0) {
            return;
        }

        // The left stack is copied and its enchantments rebuilt through a mutable copy, so the rod
        // in the left slot is not modified.
        ItemStack result = target.copy();
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(result.getEnchantments());
        enchantments.set(lure, nextLevel);
        result.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        applyRequestedName(result, event.getName());
        event.setOutput(result);
        event.setCost(material.experienceCost);
        // A material cost of 1 consumes one food item even when the right slot holds more.
        event.setMaterialCost(1);
    }

    /**
     * Follows the anvil rename field: null keeps the copied name, blank text clears any custom
     * name, and other text becomes a literal name.
     */
    private static void applyRequestedName(ItemStack stack, String name) {
        if (name == null) {
            return;
        }
        if (name.isBlank()) {
            stack.remove(DataComponents.CUSTOM_NAME);
            return;
        }
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
    }

    /**
     * The right-hand inputs, each with its target level and experience cost; item is looked up
     * through ModItems when the enum initialises.
     */
    private enum LureMaterial {
        KRABBY_PATTY(ModItems.get("krabby_patty"), 1, 5),
        KELP_SHAKE(ModItems.get("kelp_shake"), 1, 5),
        COMBO(ModItems.get("krabby_patty_and_kelp_shake"), 2, 10);

        private final Item item;
        private final int level;
        private final int experienceCost;

        LureMaterial(Item item, int level, int experienceCost) {
            this.item = item;
            this.level = level;
            this.experienceCost = experienceCost;
        }

        /**
         * COMBO jumps straight to its level of 2 when below it, while the single foods add one
         * level up to a cap of 2. For example, Lure 0 with a krabby patty gives 1 and with the
         * combo gives 2; at Lure 2 both return 0.
         */
        private int getResultLevel(int currentLevel) {
            if (this == COMBO) {
                return currentLevel < this.level ? this.level : 0;
            }
            return currentLevel < 2 ? currentLevel + 1 : 0;
        }

        /**
         * Matches by item identity and returns null for any unlisted item, which onAnvilUpdate
         * treats as not applicable.
         */
        private static LureMaterial from(Item item) {
            return Arrays.stream(values())
                    .filter(value -> value.item == item)
                    .findFirst()
                    .orElse(null);
        }
    }
}
