/*
 * Adds mod-specific lines to item tooltips. The checks run one after another, so one stack can get
 * several blocks. Special rods get assembly details (or a Shift hint) just under the name, plus a
 * temporary Lure line placed after the rod's environment line. Stored giant fish weights, specimen
 * notes and a type label for tackle or bait with a Shift-gated description follow. Tackle and bait
 * are exclusive, and tackle is checked first.
 */
package net.brivalix.pikafishing.client.event;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.config.SpecimenConfig;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.FishingToolUtil;
import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT)
public final class TooltipEventHandler {
    private TooltipEventHandler() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) {
            return;
        }

        if (stack.is(ModItems.get("kukri"))) {
            event.getToolTip().add(Component.translatable("tips.pikafishing.kukri.dual_wielding"));
        }

        if (stack.getItem() instanceof ISpecialFishingRod rod) {
            // Index 1 is just after the item name; Math.min keeps the index valid when the list is
            // empty, since size 0 inserts at 0.
            int insertionIndex = Math.min(1, event.getToolTip().size());
            if (Screen.hasShiftDown()) {
List<Component> assemblyTooltip = new ArrayList<>();
FishingRodHelperUtil.appendAssemblyTooltip(stack, assemblyTooltip, rod.getTackleSlots(), rod.getBaitMaxStack());
// Inserting the whole list at one index keeps the assembly lines together and in order under the
// name.
event.getToolTip().addAll(insertionIndex, assemblyTooltip);
            } else {
                event.getToolTip().add(insertionIndex, Component.translatable("tips.pikafishing.rod_hold_shift_for_assembly").withStyle(ChatFormatting.DARK_GRAY));
            }

            int temporaryLureLevel = FishingRodHelperUtil.getActiveBaitLureLevel(stack);
            if (temporaryLureLevel > 0) {
                // For example, level 3 builds "Lure III" from the vanilla enchantment name.
                Component lureName = Component.translatable("enchantment.minecraft.lure").append(" ").append(toRomanNumeral(temporaryLureLevel));
                Component environmentTooltip = FishingRodHelperUtil.getEnvironmentTooltip(stack);
                // The environment line is found by equality against the list; if it is null or
                // absent, the temporary Lure line is left out instead of being appended elsewhere.
                int environmentIndex = environmentTooltip == null ? -1 : event.getToolTip().indexOf(environmentTooltip);
                if (environmentIndex >= 0) {
                    event.getToolTip().add(environmentIndex + 1, Component.translatable("tips.pikafishing.temporary_enchantment", lureName).withStyle(ChatFormatting.GRAY));
                }
            }
        }

        // Overflow fish crates are excluded; other stacks need both the giant flag and a stored
        // weight. The weight is formatted to two decimals in the default locale, so 12.5 becomes
        // "12.50 kg".
        if (!stack.is(ModItems.get("overflow_fish_crate")) && FishWeightCalculator.isGiantFish(stack) && FishWeightCalculator.hasStoredWeight(stack)) {
            event.getToolTip().add(Component.empty());
            event.getToolTip().add(Component.translatable("tips.pikafishing.giant_fish_tooltip", String.format("%.2f kg", FishWeightCalculator.getStoredWeight(stack))).withStyle(ChatFormatting.GOLD));
        }

        if (SpecimenConfig.isSpecimen(stack.getItem())) {
            event.getToolTip().add(Component.translatable("tips.pikafishing.specimen_plaque").withStyle(ChatFormatting.GRAY));
        }

        Component description = null;
        Component typeLabel = null;

        if (stack.is(ModTags.TACKLE)) {
            typeLabel = Component.translatable("tips.pikafishing.item_type.tackle");
            description = FishingToolUtil.getTackleDescription(stack);
            String uniqueKey = FishingToolUtil.getTackleUniquenessKey(stack);
            // Keys containing ':' get no line; other keys become the suffix of
            // "tips.pikafishing.unique.<key>".
            if (uniqueKey != null && !uniqueKey.contains(":")) {
                event.getToolTip().add(Component.translatable("tips.pikafishing.tackle_unique", Component.translatable("tips.pikafishing.unique." + uniqueKey)).withStyle(ChatFormatting.GRAY));
            }
        } else if (stack.is(ModTags.BAIT)) {
            typeLabel = Component.translatable("tips.pikafishing.item_type.bait");
            description = FishingToolUtil.getBaitDescription(stack);
        }

        // Only tackle or bait reach here, and a blank line separates this block from the lines
        // above.
        if (typeLabel != null) {
            event.getToolTip().add(Component.empty());
            event.getToolTip().add(typeLabel);
            if (Screen.hasShiftDown()) {
                // With Shift held but no description, only the type label is shown.
                if (description != null) {
                    event.getToolTip().add(description);
                }
            } else {
                event.getToolTip().add(Component.translatable("tips.pikafishing.hold_shift_for_desc"));
            }
        }
    }

    /**
     * Levels 1 to 5 become Roman numerals; any other value falls back to decimal digits, for
     * example 7 gives "7".
     */
    private static String toRomanNumeral(int level) {
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> Integer.toString(level);
        };
    }
}
