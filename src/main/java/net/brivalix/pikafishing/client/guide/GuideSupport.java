/*
 * Shared helpers for the aquatic guide screens: texture locations, display names for tags, biomes
 * and loot entries, tooltip line lists, and preparing a preview entity. Tooltip builders such as
 * GuideProfileTooltips start from guideTooltip, which returns a mutable list so lines can be
 * appended, then fill the body with joinTooltipItems and formatLootEntry. Tag and biome names use
 * a lang key checked with I18n.exists and otherwise a literal form of the id. previewVariantCount
 * and applyPreviewVariant test the same cases in the same order (tropical fish, profile variants,
 * pufferfish), so an index below the count selects a matching variant.
 */
package net.brivalix.pikafishing.client.guide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.annotation.Nullable;

import net.brivalix.pikafishing.config.PikafishingConfig;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;

public final class GuideSupport {
    private GuideSupport() {}

    public static final ResourceLocation BOOK = ResourceLocation.fromNamespaceAndPath("pikafishing",
        "textures/gui/aquatic_guide/book.png");
    public static final ResourceLocation ICONS = ResourceLocation.fromNamespaceAndPath("pikafishing",
        "textures/gui/aquatic_guide/icons.png");
    /**
     * 30 ticks is 1.5 seconds at the standard 20 ticks per second.
     */
    public static final int GUIDE_DATA_SYNC_INTERVAL_TICKS = 30;

    /**
     * tryParse yields null for malformed strings, which are dropped; distinct keeps the first
     * occurrence of each id in config order.
     */
    public static List<ResourceLocation> configuredGuideTags() {
        return PikafishingConfig.getGuideTagCategories().stream()
            .map(ResourceLocation::tryParse)
            .filter(Objects::nonNull)
            .distinct()
            .toList();
    }

    /**
     * Checks the key tag.<namespace>.<path>; e.g. minecraft:fishes uses tag.minecraft.fishes if it
     * exists and otherwise shows #minecraft:fishes.
     */
    public static Component tagDisplayName(ResourceLocation tagId) {
        var key = "tag." + tagId.getNamespace() + "." + tagId.getPath();
        return I18n.exists(key) ? Component.translatable(key) : Component.literal("#" + tagId);
    }

    /**
     * Builds the name in white, the count in gray and the chance in yellow; an unresolved item
     * shows the path of its id. Example: min 1, max 3, chance 0.25 give "x1-3" and "25.0%", while
     * equal min and max print one number. Locale.ROOT keeps the decimal point a dot.
     */
    public static Component formatLootEntry(GuideDataCache.LootEntry entry) {
        var itemName = entry.item() != null ? entry.item().getDescription() : Component.literal(shortId(entry.itemId()));
        var count = entry.minCount() == entry.maxCount()
            ? "x" + entry.minCount()
            : "x" + entry.minCount() + "-" + entry.maxCount();
        var chance = String.format(Locale.ROOT, "%.1f%%", entry.chance() * 100F);
        return itemName.copy()
            .withStyle(ChatFormatting.WHITE)
            .append(Component.literal("  " + count).withStyle(ChatFormatting.GRAY))
            .append(Component.literal("  " + chance).withStyle(ChatFormatting.YELLOW));
    }

    /**
     * Same key-or-fallback rule as tagDisplayName, but the fallback drops the namespace:
     * minecraft:warm_ocean with no lang entry shows warm_ocean.
     */
    public static Component localizedBiomeName(ResourceLocation id) {
        var key = "biome." + id.getNamespace() + "." + id.getPath();
        return I18n.exists(key) ? Component.translatable(key) : Component.literal(shortId(id.toString()));
    }

    /**
     * Puts ", " only between items, never before the first or after the last; an empty list yields
     * an empty component. Each step appends to a fresh copy of the line built so far.
     */
    public static Component joinTooltipItems(List<Component> items) {
        var line = Component.empty();
        for (var index = 0; index < items.size(); index++) {
            if (index > 0) {
                line = line.copy().append(Component.literal(", "));
            }
            line = line.copy().append(items.get(index));
        }
        return line;
    }

    /**
     * Gives 0.0 when there is no preview entity or it lacks the attribute, so callers can always
     * show a number.
     */
    public static double previewAttribute(@Nullable LivingEntity entity, Holder<Attribute> attribute) {
        return entity != null && entity.getAttributes().hasAttribute(attribute)
            ? entity.getAttributeValue(attribute)
            : 0.0;
    }

    /**
     * Wraps the list in an ArrayList because List.of is immutable and callers append lines.
     */
    public static List<Component> guideTooltip(Component title) {
        return new ArrayList<>(List.of(title.copy().withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD)));
    }

    public static List<Component> unknownTooltip() {
        return guideTooltip(Component.literal("???"));
    }

    public static List<Component> guideTooltip(Component title, Component description) {
        return new ArrayList<>(List.of(
            title.copy().withStyle(ChatFormatting.WHITE, ChatFormatting.BOLD),
            description.copy().withStyle(ChatFormatting.GRAY)
        ));
    }

    /**
     * Caps the position at screenSize - contentSize and floors it at 0. E.g. position 300, content
     * 100, screen 350 gives 250; content larger than the screen pins it to 0.
     */
    public static int clampTooltipPosition(int position, int contentSize, int screenSize) {
        return Math.max(0, Math.min(position, Math.max(0, screenSize - contentSize)));
    }

    /**
     * Tropical fish always count as one variant, even if the profile lists variants; otherwise the
     * profile's display variants decide, and pufferfish without any get 3 puff states.
     */
    public static int previewVariantCount(LivingEntity entity, AquaticGuideProfiles.Profile profile) {
        if (entity.getType() == EntityType.TROPICAL_FISH) {
            return 1;
        }
        if (!profile.displayVariants().isEmpty()) {
            return profile.displayVariants().size();
        }
        if (entity.getType() == EntityType.PUFFERFISH) {
            return 3;
        }
        return 1;
    }

    public static void applyPreviewVariant(LivingEntity entity, AquaticGuideProfiles.Profile profile, int index) {
        CompoundTag variant = null;
        if (entity.getType() == EntityType.TROPICAL_FISH) {
            variant = new CompoundTag();
            variant.putInt("Variant", 65536);
        } else if (!profile.displayVariants().isEmpty()) {
            // floorMod wraps any index, negatives included, into range: index -1 with 4 variants
            // picks the last one. The tag is copied before it is passed to load.
            variant = profile.displayVariants().get(Math.floorMod(index, profile.displayVariants().size())).copy();
        } else if (entity.getType() == EntityType.PUFFERFISH) {
            variant = new CompoundTag();
            // Cycles the puff state through 0, 1 and 2 as the index grows.
            variant.putInt("PuffState", Math.floorMod(index, 3));
        }
        // Entities that match no branch are left unchanged.
        if (variant != null) {
            entity.load(variant);
        }
    }

    /**
     * Example: 17 tags give (17+15)/16 = 2 groups, and an empty list still gives 1.
     */
    public static int tagSpreadCount(List<ResourceLocation> tags) {
        // Number of 16-tag groups, at least one
        return Math.max(1, (tags.size() + 16 - 1) / 16);
    }

    /**
     * The first matching tag wins, checked small, medium, large, so a stack in several size tags
     * reports the earliest; untagged stacks get the unknown label, resolved to a String.
     */
    public static String size(ItemStack stack) {
        if (ModTags.isTagged(stack, ModTags.FISHES_SMALL)) {
            return Component.translatable("book.pikafishing.aquatic_guide.size.small").getString();
        }
        if (ModTags.isTagged(stack, ModTags.FISHES_MEDIUM)) {
            return Component.translatable("book.pikafishing.aquatic_guide.size.medium").getString();
        }
        if (ModTags.isTagged(stack, ModTags.FISHES_LARGE)) {
            return Component.translatable("book.pikafishing.aquatic_guide.size.large").getString();
        }
        return Component.translatable("book.pikafishing.aquatic_guide.unknown").getString();
    }

    /**
     * Same first-match rule over the behavior tags in the order calm, drift, dart, erratic,
     * legendary.
     */
    public static String behavior(ItemStack stack) {
        if (ModTags.isTagged(stack, ModTags.FISH_BEHAVIOR_CALM)) {
            return Component.translatable("book.pikafishing.aquatic_guide.behavior.calm").getString();
        }
        if (ModTags.isTagged(stack, ModTags.FISH_BEHAVIOR_DRIFT)) {
            return Component.translatable("book.pikafishing.aquatic_guide.behavior.drift").getString();
        }
        if (ModTags.isTagged(stack, ModTags.FISH_BEHAVIOR_DART)) {
            return Component.translatable("book.pikafishing.aquatic_guide.behavior.dart").getString();
        }
        if (ModTags.isTagged(stack, ModTags.FISH_BEHAVIOR_ERRATIC)) {
            return Component.translatable("book.pikafishing.aquatic_guide.behavior.erratic").getString();
        }
        if (ModTags.isTagged(stack, ModTags.FISH_BEHAVIOR_LEGENDARY)) {
            return Component.translatable("book.pikafishing.aquatic_guide.behavior.legendary").getString();
        }
        return Component.translatable("book.pikafishing.aquatic_guide.unknown").getString();
    }

    /**
     * Drops everything up to and including the first colon; an id without a colon comes back
     * unchanged.
     */
    public static String shortId(String id) {
        var separator = id.indexOf(':');
        return separator >= 0 ? id.substring(separator + 1) : id;
    }

    /**
     * Two decimals with Locale.ROOT, so the separator is a dot in every client language.
     */
    public static String fmt(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
