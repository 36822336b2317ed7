/*
 * Builds the hover tooltips for the aquatic guide's profile fields: tag categories, natural spawn
 * biomes, fishing biomes, fishing weather and loot drops. Each public method starts from a bold
 * title and grey description made by GuideSupport.guideTooltip, then adds a blank spacer line. It
 * then adds either a white no-data line, or a yellow count header followed by the entries. Name
 * lists are packed into comma-separated rows by appendWrappedItems, which measures each component
 * with the supplied Font and keeps rows within WRAP_WIDTH unless a single entry is wider on its
 * own. Drops differ: each loot entry gets its own line.
 */
package net.brivalix.pikafishing.client.guide;

import java.util.ArrayList;
import java.util.List;

import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;

public final class GuideProfileTooltips {
    /**
     * Pixel limit for one wrapped row as measured by Font.width; a row holding a single item may
     * still exceed it.
     */
    private static final int WRAP_WIDTH = 238;

    private GuideProfileTooltips() {}

    /**
     * Keeps only the configured guide tag categories the stack belongs to, in the order
     * configuredGuideTags gives, which already drops unparsable and repeated ids.
     */
    public static List<Component> tagCategoryTooltip(Font font, ItemStack stack) {
        // ItemTags.create turns each configured id into a tag key so ModTags.isTagged can test the
        // stack against it.
        var tags = GuideSupport.configuredGuideTags().stream()
            .filter(tagId -> ModTags.isTagged(stack, ItemTags.create(tagId)))
            .toList();
        var tooltip = GuideSupport.guideTooltip(
            Component.translatable("book.pikafishing.aquatic_guide.type"),
            Component.translatable("book.pikafishing.aquatic_guide.type.description"));
        tooltip.add(Component.empty());
        // With no matching category the tooltip is title, description, blank line and one no-data
        // line.
        if (tags.isEmpty()) {
            tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.no_data").withStyle(ChatFormatting.WHITE));
            return tooltip;
        }
        tooltip.add(Component.translatable(
            "book.pikafishing.aquatic_guide.tag_category_count", tags.size()).withStyle(ChatFormatting.YELLOW));
        appendWrappedItems(font, tooltip, tags.stream()
            .map(GuideSupport::tagDisplayName)
            .map(line -> line.copy().withStyle(ChatFormatting.WHITE))
            .toList());
        return tooltip;
    }

    /**
     * Prefers the biome id list; only when it is empty does it fall back to the habitat strings,
     * and only when both are empty does it show the no-data line.
     */
    public static List<Component> spawnBiomeTooltip(Font font, List<ResourceLocation> biomeIds, List<String> fallbackHabitats) {
        var tooltip = GuideSupport.guideTooltip(
            Component.translatable("book.pikafishing.aquatic_guide.natural_biomes"),
            Component.translatable("book.pikafishing.aquatic_guide.natural_biomes.description"));
        tooltip.add(Component.empty());
        if (biomeIds.isEmpty()) {
            if (fallbackHabitats.isEmpty()) {
                tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.no_data").withStyle(ChatFormatting.WHITE));
            } else {
                tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.fallback_habitats", fallbackHabitats.size())
                    .withStyle(ChatFormatting.YELLOW));
                // Habitat strings are shown verbatim as literal text, with no translation lookup.
                appendWrappedItems(font, tooltip, fallbackHabitats.stream()
                    .map(Component::literal)
                    .map(line -> line.copy().withStyle(ChatFormatting.WHITE))
                    .toList());
            }
            return tooltip;
        }
        // Repeated ids are not removed here, so the count is the raw list size, unlike
        // fishingBiomeTooltip.
        tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.biome_count", biomeIds.size())
            .withStyle(ChatFormatting.YELLOW));
        appendWrappedItems(font, tooltip, biomeIds.stream()
            .map(GuideSupport::localizedBiomeName)
            .map(line -> line.copy().withStyle(ChatFormatting.WHITE))
            .toList());
        return tooltip;
    }

    /**
     * Same layout as spawnBiomeTooltip but with no fallback list, and repeated biome ids are
     * collapsed.
     */
    public static List<Component> fishingBiomeTooltip(Font font, List<ResourceLocation> biomeIds) {
        var tooltip = GuideSupport.guideTooltip(
            Component.translatable("book.pikafishing.aquatic_guide.fishing_biomes"),
            Component.translatable("book.pikafishing.aquatic_guide.fishing_biomes.description"));
        if (biomeIds.isEmpty()) {
            tooltip.add(Component.empty());
            tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.no_data").withStyle(ChatFormatting.WHITE));
            return tooltip;
        }
        tooltip.add(Component.empty());
        // The count also uses distinct(), so it matches the names listed below; e.g. [ocean,
        // ocean, river] shows 2. The cast is needed because count() returns a long.
        tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.biome_count", (int) biomeIds.stream().distinct().count())
            .withStyle(ChatFormatting.YELLOW));
        appendWrappedItems(font, tooltip, biomeIds.stream()
            .distinct()
            .map(GuideSupport::localizedBiomeName)
            .map(line -> line.copy().withStyle(ChatFormatting.WHITE))
            .toList());
        return tooltip;
    }

    public static List<Component> fishingWeatherTooltip(Font font, List<String> weather) {
        var tooltip = GuideSupport.guideTooltip(
            Component.translatable("book.pikafishing.aquatic_guide.fishing_weather"),
            Component.translatable("book.pikafishing.aquatic_guide.fishing_weather.description"));
        tooltip.add(Component.empty());
        // A null list, an empty list, or any list containing "any" all collapse to the single
        // any-weather line, even if other values are present.
        if (weather == null || weather.isEmpty() || weather.contains("any")) {
            tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.fishing_weather.any").withStyle(ChatFormatting.WHITE));
            return tooltip;
        }
        // Each value becomes a translation key suffix, so a value without a matching lang entry
        // renders as its raw key.
        var names = weather.stream()
            .map(value -> Component.translatable("book.pikafishing.aquatic_guide.fishing_weather." + value).withStyle(ChatFormatting.WHITE))
            .toList();
        appendWrappedItems(font, tooltip, names);
        return tooltip;
    }

    /**
     * Needs no Font because loot entries are not wrapped: each one goes on its own line through
     * formatLootEntry.
     */
    public static List<Component> dropsTooltip(List<GuideDataCache.LootEntry> entries) {
        var tooltip = GuideSupport.guideTooltip(
            Component.translatable("book.pikafishing.aquatic_guide.drops"),
            Component.translatable("book.pikafishing.aquatic_guide.drops.description"));
        tooltip.add(Component.empty());
        if (entries.isEmpty()) {
            tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.no_data").withStyle(ChatFormatting.WHITE));
            return tooltip;
        }
        tooltip.add(Component.translatable("book.pikafishing.aquatic_guide.loot_content_count", entries.size())
            .withStyle(ChatFormatting.YELLOW));
        for (var entry : entries) {
            tooltip.add(GuideSupport.formatLootEntry(entry));
        }
        return tooltip;
    }

    /**
     * Greedy row packer: an item joins the current row while row width plus a separator plus the
     * item stays within WRAP_WIDTH; otherwise the row is flushed through joinTooltipItems and a
     * new row begins with that item.
     */
    private static void appendWrappedItems(Font font, List<Component> tooltip, List<? extends Component> items) {
        var currentLine = new ArrayList<Component>();
        var currentWidth = 0;
        // Measured once, and it matches the literal ", " that joinTooltipItems inserts between
        // items.
        var separatorWidth = font.width(Component.literal(", "));
        for (var item : items) {
            var itemWidth = font.width(item);
            // The isEmpty check lets an item wider than WRAP_WIDTH sit alone on a row instead of
            // flushing an empty row.
            if (!currentLine.isEmpty() && currentWidth + separatorWidth + itemWidth > WRAP_WIDTH) {
                tooltip.add(GuideSupport.joinTooltipItems(currentLine));
                currentLine = new ArrayList<>();
                currentWidth = 0;
            }
            currentLine.add(item);
            // The first item of a row adds no separator width. Example with separator 6 and items
            // of width 100, 100, 50: widths go 100, then 206; the third needs 206+6+50=262 > 238,
            // so it starts a new row.
            currentWidth += (currentLine.size() > 1 ? separatorWidth : 0) + itemWidth;
        }
        // Flushes the last partial row; an empty item list adds no lines at all.
        if (!currentLine.isEmpty()) {
            tooltip.add(GuideSupport.joinTooltipItems(currentLine));
        }
    }
}
