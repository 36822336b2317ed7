/*
 * Defines the storage bag's config section and decides which item stacks the bag refuses. register
 * must run on the spec builder before isDisallowed is called, because isDisallowed reads
 * DISALLOWED_ITEMS, which stays null until then. isDisallowed first applies fixed rules, then
 * checks the stack's registry id against the configured list after PikafishingSyncedConfig has
 * processed it.
 */
package net.brivalix.pikafishing.config;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.crate.FishCrateItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class StorageBagConfig {
    /**
     * Item ids as "namespace:path" strings; assigned only by register.
     */
    public static ModConfigSpec.ConfigValue<List<? extends String>> DISALLOWED_ITEMS;

    private StorageBagConfig() {
    }

    /**
     * Everything defined here sits under the "storage_bag" section, and the closing pop is needed
     * so that specs defined later on the same builder are not nested inside it.
     */
    public static void register(ModConfigSpec.Builder builder) {
        builder.comment(
                "储物袋的额外禁用物品",
                "Additional items rejected by the storage bag."
        ).push("storage_bag");

        builder.comment(
                "额外禁止放入储物袋的物品 ID",
                "容器类物品默认被拒绝；此列表用于自定义的限制",
                "Additional item ids that cannot be placed inside a storage bag.",
                "Container items are rejected by default; this list is for modpack-specific restrictions."
        );
        // An empty list is allowed. Each element must be a String that ResourceLocation.tryParse
        // accepts, so "minecraft:stone" passes while an id containing a space or an uppercase
        // letter is rejected.
        DISALLOWED_ITEMS = builder.defineListAllowEmpty(
                "disallowed_items",
                new ArrayList<>(List.of(
                        "metalbundles:leather_bundle",
                        "metalbundles:copper_bundle",
                        "metalbundles:iron_bundle",
                        "metalbundles:golden_bundle",
                        "metalbundles:diamond_bundle",
                        "metalbundles:netherite_bundle",
                        "sophisticatedbackpacks:backpack",
                        "sophisticatedbackpacks:copper_backpack",
                        "sophisticatedbackpacks:iron_backpack",
                        "sophisticatedbackpacks:gold_backpack",
                        "sophisticatedbackpacks:diamond_backpack",
                        "sophisticatedbackpacks:netherite_backpack"
                )),
                value -> value instanceof String id && ResourceLocation.tryParse(id) != null
        );
        builder.pop();
    }

    /**
     * Returns true when the stack must be kept out of the bag; an empty stack counts as
     * disallowed.
     */
    public static boolean isDisallowed(ItemStack stack) {
        if (stack.isEmpty()) {
            return true;
        }
        Item item = stack.getItem();
        // Only items that report they can fit inside container items and are not the two bags, a
        // fish crate item, a bundle or the ender chest reach the checks below; every other item
        // falls through to the final return true.
        if (item.canFitInsideContainerItems()
                && item != ModItems.get("storage_bag")
                && item != ModItems.get("void_storage_bag")
                && !(item instanceof FishCrateItem)
                && !(item instanceof BundleItem)
                && !stack.is(Items.ENDER_CHEST)) {
            // Shulker boxes and the three crate items are refused here, before the config list is
            // consulted.
            if (item instanceof BlockItem blockItem
                    && (blockItem.getBlock() instanceof ShulkerBoxBlock
                    || item == ModItems.get("fish_crate")
                    || item == ModItems.get("full_fish_crate")
                    || item == ModItems.get("overflow_fish_crate"))) {
                return true;
            }

            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            // The id is compared as its full toString form, so a list entry "stone" (which parses
            // as minecraft:stone) does not match; entries need the namespace written out to match.
            return id != null && PikafishingSyncedConfig.storageBagDisallowedItems(DISALLOWED_ITEMS.get()).contains(id.toString());
        }
        return true;
    }
}
