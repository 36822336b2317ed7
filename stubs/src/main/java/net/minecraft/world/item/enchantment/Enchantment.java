// Plain stand-in for Minecraft's Enchantment (net.minecraft.world.item.enchantment.Enchantment).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

/**
 * A data-driven enchantment, kept plainly: its description and the numbers of its definition.
 * Effects are not kept (they are world simulation).
 */
public class Enchantment {
    /** Reads and writes the plain fields of an enchantment file; other fields are ignored. */
    public static final Codec<Enchantment> DIRECT_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Enchantment input, DynamicOps<T> ops, T prefix) {
            Map<String, T> map = new LinkedHashMap<>();
            // The description is written as its plain text, so a translatable description comes
            // back as literal text. Costs, slots and effects are not written, unlike the game's
            // codec.
            map.put("description", ops.createString(input.description.getString()));
            map.put("max_level", ops.createInt(input.maxLevel));
            map.put("weight", ops.createInt(input.weight));
            map.put("anvil_cost", ops.createInt(input.anvilCost));
            map.put("supported_items", ops.createList(input.supportedItems.stream().map(ops::createString)));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<Pair<Enchantment, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapEntries(input).map(map -> {
                // Only a plain string, or an object's translate or text key, is read. The game
                // decodes the full component, with its arguments and style.
                Component description = Component.empty();
                T desc = map.get("description");
                if (desc != null) {
                    DataResult<String> text = ops.getStringValue(desc);
                    if (text.isSuccess()) {
                        description = Component.literal(text.getOrThrow());
                    } else {
                        DataResult<Map<String, T>> object = ops.getMapEntries(desc);
                        if (object.isSuccess()) {
                            Map<String, T> entries = object.getOrThrow();
                            if (entries.containsKey("translate")) {
                                description = Component.translatable(ops.getStringValue(entries.get("translate")).result().orElse(""));
                            } else if (entries.containsKey("text")) {
                                description = Component.literal(ops.getStringValue(entries.get("text")).result().orElse(""));
                            }
                        }
                    }
                }
                // A missing or non-numeric max_level, weight or anvil_cost falls back to 1. The
                // game's codec requires these fields.
                int maxLevel = intOf(ops, map.get("max_level"), 1);
                int weight = intOf(ops, map.get("weight"), 1);
                int anvilCost = intOf(ops, map.get("anvil_cost"), 1);
                // supported_items: an item id, a #tag, or a list of them.
                T supported = map.get("supported_items");
                List<String> supportedItems = supported == null ? List.of() : ops.getStringValue(supported).result().map(List::of)
                        .orElseGet(() -> ops.getStream(supported).getOrThrow().map(item -> ops.getStringValue(item).getOrThrow()).toList());
                return Pair.of(new Enchantment(description, maxLevel, weight, anvilCost, supportedItems), input);
            });
        }
    };

    private static <T> int intOf(DynamicOps<T> ops, T value, int fallback) {
        return value == null ? fallback : ops.getNumberValue(value).result().map(Number::intValue).orElse(fallback);
    }

    private final Component description;
    private final int maxLevel;
    private final int weight;
    private final int anvilCost;
    private final List<String> supportedItems;

    public Enchantment(Component description, int maxLevel, int weight, int anvilCost) {
        this(description, maxLevel, weight, anvilCost, List.of());
    }

    /** supportedItems: the item ids and #tags of the definition's supported_items. */
    public Enchantment(Component description, int maxLevel, int weight, int anvilCost, List<String> supportedItems) {
        this.description = description;
        this.maxLevel = maxLevel;
        this.weight = weight;
        this.anvilCost = anvilCost;
        this.supportedItems = List.copyOf(supportedItems);
    }

    public Component description() {
        return description;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMinLevel() {
        return 1;
    }

    public int getWeight() {
        return weight;
    }

    public int getAnvilCost() {
        return anvilCost;
    }

    public boolean canEnchant(ItemStack stack) {
        return isSupportedItem(stack);
    }

    /** Whether the stack's item is one of the supported items (by id or tag). */
    public boolean isSupportedItem(ItemStack stack) {
        for (String entry : supportedItems) {
            if (entry.startsWith("#") ? stack.is(TagKey.create(Registries.ITEM, ResourceLocation.parse(entry.substring(1))))
                    : stack.is(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry)))) {
                return true;
            }
        }
        return false;
    }

    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        Component name = enchantment.value().description().copy();
        // Unlike the game, curses are not coloured red and other enchantments are not coloured
        // gray.
        return level == 1 && enchantment.value().getMaxLevel() == 1
                ? name
                : Component.empty().append(name).append(" ").append(Component.translatable("enchantment.level." + level));
    }

    @Override
    public String toString() {
        return "Enchantment " + description.getString();
    }
}
