/*
 * Lets an anvil apply lycra fiber coating to an item, raising Unbreaking to at least 5 and Mending
 * to at least 1 for a flat cost and one coating item. onAnvilUpdate checks the inputs and resolves
 * both enchantments from the player's registry. Items that can take neither enchantment are
 * skipped unless they are special rods. For the rest, it builds an enchanted, optionally renamed
 * copy as the output.
 */
package net.brivalix.pikafishing.event;

import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

@EventBusSubscriber(modid = "pikafishing")
public final class LycraFiberCoatingAnvilHandler {
    /**
     * A flat experience level cost, charged for every coating result whatever the item's prior
     * enchantments.
     */
    private static final int EXPERIENCE_COST = 15;

    private LycraFiberCoatingAnvilHandler() {
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack target = event.getLeft();
        if (target.isEmpty() || !event.getRight().is(ModItems.get("lycra_fiber_coating")) || event.getPlayer() == null) {
            return;
        }

        HolderLookup.RegistryLookup<Enchantment> enchantmentRegistry = event.getPlayer().level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> unbreaking = enchantmentRegistry.getOrThrow(Enchantments.UNBREAKING);
        Holder<Enchantment> mending = enchantmentRegistry.getOrThrow(Enchantments.MENDING);
        boolean specialRod = target.getItem() instanceof ISpecialFishingRod;
        // An item passes if either enchantment's canEnchant accepts it or it is a special rod; a
        // pickaxe passes through Unbreaking, while an item neither accepts is skipped.
        if (!specialRod
                && !unbreaking.value().canEnchant(target)
                && !mending.value().canEnchant(target)) {
            return;
        }

        int unbreakingLevel = EnchantmentHelper.getItemEnchantmentLevel(unbreaking, target);
        int mendingLevel = EnchantmentHelper.getItemEnchantmentLevel(mending, target);
        // An item already at Unbreaking 5 or more with Mending gets no output, so the coating
        // would add nothing.
        if (unbreakingLevel >= 5 && mendingLevel >= 1) {
            return;
        }

        ItemStack result = target.copy();
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(result.getEnchantments());
        // Math.max keeps higher existing levels: Unbreaking 3 becomes 5, Unbreaking 7 stays 7, and
        // Mending ends at 1 or its existing level.
        enchantments.set(unbreaking, Math.max(5, unbreakingLevel));
        enchantments.set(mending, Math.max(1, mendingLevel));
        result.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        applyRequestedName(result, event.getName());
        event.setOutput(result);
        event.setCost(EXPERIENCE_COST);
        event.setMaterialCost(1);
    }

    /**
     * Same rename rule as the lure handler: null keeps the copied name, blank text clears it, and
     * other text sets a literal name.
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
}
