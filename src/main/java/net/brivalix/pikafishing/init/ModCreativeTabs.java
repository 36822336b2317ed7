/*
 * Builds the mod's only creative tab from the ordered entries in CreativeTabDefinition. Each entry
 * becomes a stack, locked chests and giant fish get extra data, and stacks hidden by lite mode are
 * dropped. Items are looked up by id when the tab contents are built, so every referenced item
 * must already be registered by then.
 */
package net.brivalix.pikafishing.init;

import java.util.function.Supplier;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.content.CreativeTabDefinition;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "pikafishing");

    public static final Supplier<CreativeModeTab> PIKA_FISHING = TABS.register("pika_fishing", () -> CreativeModeTab.builder()
        .title(Component.translatable("item_group.pikafishing.pika_fishing"))
        .icon(() -> new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pikafishing", "bamboo_shoot_fishing_rod"))))
        .displayItems((parameters, output) -> {
            for (CreativeTabDefinition.Entry entry : CreativeTabDefinition.ENTRIES) {
                // parse accepts a bare path and then uses the minecraft namespace, so entries for
                // mod items need the pikafishing: prefix.
                ResourceLocation id = ResourceLocation.parse(entry.itemId());
                Item item = BuiltInRegistries.ITEM.get(id);
                ItemStack stack = new ItemStack(item);
                switch (entry.variant()) {
                    case LOCKED_CHEST -> {
                        CompoundTag data = new CompoundTag();
                        // The loot table id always uses the pikafishing namespace plus the item
                        // path. For example, pikafishing:chest_gold becomes
                        // pikafishing:chests/chest_gold.
                        data.putString("LockedLootTable", "pikafishing:chests/" + id.getPath());
                        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
                    }
                    case GIANT -> FishWeightCalculator.markAsGiant(stack);
                    default -> {
                    }
                }
                accept(output, stack);
            }
        })
        .build());

    private static void accept(CreativeModeTab.Output output, ItemStack stack) {
        // A stack is hidden only when lite mode is on and its item carries the LITE_MODE_DISABLED
        // tag. With lite mode off, every stack is shown.
        if (!PikafishingConfig.isLiteMode() || !stack.is(ModTags.LITE_MODE_DISABLED)) {
            output.accept(stack);
        }
    }

    private ModCreativeTabs() {
    }
}
