/*
 * Adds an anvil recipe: a special fishing rod on the left and a chumstick on the right produce a
 * copy of the rod carrying the unhook curse at level 1. The recipe costs five experience levels
 * and takes one chumstick. It is skipped when no player is present or the rod already has the
 * curse. Text typed into the anvil's name box is applied to the output.
 */
package net.brivalix.pikafishing.event;

import net.brivalix.pikafishing.init.ModEnchantments;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class UnhookCurseAnvilHandler {
    private static final int EXPERIENCE_COST = 5;

    private UnhookCurseAnvilHandler() {}

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack target = event.getLeft();
        if (target.isEmpty() || !(target.getItem() instanceof ISpecialFishingRod)) {
            return;
        }
        if (!event.getRight().is(ModItems.get("chumstick")) || event.getPlayer() == null) {
            return;
        }

        // getOrThrow throws if the curse is missing from the level's enchantment registry.
        Holder<Enchantment> curse = event.getPlayer().level()
                .registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ModEnchantments.UNHOOK_CURSE);
        // An already cursed rod gets no output from this handler, so the curse cannot be applied
        // twice.
        if (target.getEnchantments().getLevel(curse) > 0) {
            return;
        }

        // Working on a copy leaves the left-slot stack unchanged until the anvil result is taken.
        ItemStack result = target.copy();
        // Seeding the builder from the existing enchantments keeps them alongside the added curse.
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(result.getEnchantments());
        enchantments.set(curse, 1);
        result.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        applyRequestedName(result, event.getName());

        event.setOutput(result);
        event.setCost(EXPERIENCE_COST);
        // A material cost of 1 takes a single chumstick even when the right slot holds a stack.
        event.setMaterialCost(1);
    }

    private static void applyRequestedName(ItemStack stack, String name) {
        // A null name keeps whatever name the copy already carries; a blank name clears the custom
        // name; any other text becomes a literal custom name.
        if (name == null) {
            return;
        }
        if (name.isBlank()) {
            stack.remove(DataComponents.CUSTOM_NAME);
        } else {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        }
    }
}
