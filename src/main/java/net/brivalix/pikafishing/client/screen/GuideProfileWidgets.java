/*
 * Static drawing helpers for the profile page; each takes the guide context for font and layout
 * and draws at coordinates given by the caller. They draw the framed preview card, the trait list
 * with weight ranges and records, the first-catch block, and wrapped introduction text looked up
 * from translation keys. Unlock state arrives as a flag from the caller. The personal best and the
 * first-catch record are read straight from the milestone state.
 */
package net.brivalix.pikafishing.client.screen;

import net.brivalix.pikafishing.client.guide.AquaticGuideEntityRenderer;
import net.brivalix.pikafishing.client.guide.AquaticGuideProfiles;
import net.brivalix.pikafishing.client.guide.GuideBookLayout;
import net.brivalix.pikafishing.client.guide.GuideBookRenderer;
import net.brivalix.pikafishing.client.guide.GuideContext;
import net.brivalix.pikafishing.client.guide.GuideSupport;
import net.brivalix.pikafishing.content.FishingDefinitions;
import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.AquaticGuideCatchRecord;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.brivalix.pikafishing.init.ModTags;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

final class GuideProfileWidgets {

    private GuideProfileWidgets() {
    }

    /**
     * Fills the preview rectangle with a faint wash and a 1 px border on each side. It then draws
     * the entity, or the fish item when there is no entity, inside the 1 px inset.
     */
    static void renderPreviewCard(GuiGraphics graphics, GuideContext context, GuideFishRegistry.Entry selected, int mouseX, int mouseY, boolean silhouette) {
        GuideBookLayout.Rect preview = context.layout().profilePreviewRect();
        LivingEntity entity = context.preview().entity();
        graphics.fill(preview.x() + 1, preview.y() + 1, preview.right() - 1, preview.bottom() - 1, 0x06794500);
        graphics.fill(preview.x(), preview.y(), preview.right(), preview.y() + 1, 0x10794500);
        graphics.fill(preview.x(), preview.bottom() - 1, preview.right(), preview.bottom(), 0x10794500);
        graphics.fill(preview.x(), preview.y(), preview.x() + 1, preview.bottom(), 0x10794500);
        graphics.fill(preview.right() - 1, preview.y(), preview.right(), preview.bottom(), 0x10794500);
        if (entity != null) {
            // The last two values are the offset from the card point (x + 26, y + 37) to the
            // cursor, passed along with the silhouette flag.
            AquaticGuideEntityRenderer.renderCentered(graphics, entity, preview.x() + 1, preview.y() + 1,
                preview.right() - 1, preview.bottom() - 1, preview.x() + 26f - mouseX,
                preview.y() + 37f - mouseY, silhouette);
        } else {
            graphics.pose().pushPose();
            // With no entity, the item is centred on that same point. A 16 px item scaled by 1.5
            // is 24 px wide, so the origin shifts back by 12 on each axis.
            graphics.pose().translate(preview.x() + 26f - 12f, preview.y() + 37f - 12f, 0f);
            graphics.pose().scale(1.5f, 1.5f, 1f);
            ItemStack fallback = new ItemStack(selected.item());
            if (silhouette) {
                GuideBookRenderer.itemSilhouette(graphics, fallback, 0, 0);
            } else {
                graphics.renderItem(fallback, 0, 0);
            }
            graphics.pose().popPose();
        }
    }

    /**
     * Lists traits in 8 px rows. Size, fishing level and behaviour take rows 0 to 2, and row
     * counts onward from 3.
     */
    static void renderTraits(GuiGraphics graphics, GuideContext context, String itemId, ItemStack stack,
                             AquaticGuideProfiles.Profile profile, int x, int y, int width, boolean unlocked) {
        Font font = context.font();
        GuideBookRenderer.labelValue(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.property.size"),
            Component.literal(GuideSupport.size(stack)), x, y, width);
        GuideBookRenderer.labelValue(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.property.level"),
            Component.literal(Integer.toString(ModTags.getItemFishingLevel(stack))), x, y + 8, width);
        GuideBookRenderer.labelValue(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.property.behavior"),
            Component.literal(GuideSupport.behavior(stack)), x, y + 16, width);
        int row = 3;
        // Only fish with a weight get the weight section, in which the normal and giant ranges
        // each take two rows.
        if (FishWeightCalculator.hasWeight(stack)) {
            // Locked fish show three unknown placeholders at rows 3, 5 and 7 and return, so no
            // record or habitat line is drawn.
            if (!unlocked) {
                GuideBookRenderer.unknownTraitValue(graphics, font, x, y + 8 * row);
                row += 2;
                GuideBookRenderer.unknownTraitValue(graphics, font, x, y + 8 * row);
                row += 2;
                GuideBookRenderer.unknownTraitValue(graphics, font, x, y + 8 * row);
                return;
            }
            FishingDefinitions.WeightRanges weights = FishWeightCalculator.getConfiguredRanges(stack);
            GuideBookRenderer.weightRange(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.property.normal_weight"),
                Component.literal(GuideSupport.fmt(weights.normalMin()) + "–" + GuideSupport.fmt(weights.normalMax()) + " kg"),
                x, y + 8 * row);
            row += 2;
            GuideBookRenderer.weightRange(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.property.giant_weight"),
                Component.literal(GuideSupport.fmt(weights.giantMin()) + "–" + GuideSupport.fmt(weights.giantMax()) + " kg"),
                x, y + 8 * row);
            row += 2;
            // A personal record of zero or less shows the no-data text instead of a weight.
            double record = AquacultureMilestoneState.getMaxCaughtWeight(itemId);
            GuideBookRenderer.labelValue(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.property.personal_record"),
                Component.literal(record > 0 ? GuideSupport.fmt(record) + " kg" : Component.translatable("book.pikafishing.aquatic_guide.no_data").getString()),
                x, y + 8 * row++, width);
            // The giant-record row appears once the personal best reaches the configured giant
            // minimum; for example, a 12 kg record against a 10 kg minimum shows it.
            if (unlocked && record >= weights.giantMin()) {
                GuideBookRenderer.labelValue(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.property.giant_record"),
                    Component.translatable("book.pikafishing.aquatic_guide.yes"), x, y + 8 * row++, width);
            }
        }
        // Habitat lands on row 3 for fish without weights; otherwise it goes on row 8, or row 9
        // when the giant-record row was drawn.
        if (unlocked && !profile.habitats().isEmpty()) {
            GuideBookRenderer.labelValue(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.property.habitat"),
                Component.literal(String.join("/", profile.habitats())), x, y + 8 * row, width);
        }
    }

    /**
     * Draws a bold heading, then 6 px rows for the first catch: day, location, coordinates,
     * weather and, when positive, weight.
     */
    static void renderCatchRecord(GuiGraphics graphics, GuideContext context, String itemId, int left, int top) {
        Font font = context.font();
        GuideBookRenderer.small(graphics, font,
            Component.translatable("book.pikafishing.aquatic_guide.first_catch").withStyle(ChatFormatting.BOLD),
            left + 1, top, -10996194);
        AquaticGuideCatchRecord record = AquacultureMilestoneState.getFirstCatch(itemId);
        // Without a stored first catch, a single no-data line replaces the rows.
        if (record == null) {
            GuideBookRenderer.small(graphics, font, Component.translatable("book.pikafishing.aquatic_guide.no_data"),
                left + 1, top + 6, 0x88000000);
            return;
        }
        // The stored game day is shown one-based, so day 0 reads as 1.
        GuideBookRenderer.recordLine(graphics, font, "day", Component.literal(Long.toString(record.gameDay() + 1L)), left, top + 6);
        GuideBookRenderer.recordLine(graphics, font, "location",
            Component.literal(GuideSupport.shortId(record.dimension()) + ", " + GuideSupport.shortId(record.biome())), left, top + 12);
        GuideBookRenderer.recordLine(graphics, font, "coordinates",
            Component.literal(record.x() + ", " + record.y() + ", " + record.z()), left, top + 18);
        GuideBookRenderer.recordLine(graphics, font, "weather",
            Component.translatable("book.pikafishing.aquatic_guide.weather." + record.weather()), left, top + 24);
        if (record.weightKg() > 0) {
            GuideBookRenderer.recordLine(graphics, font, "weight",
                Component.literal(GuideSupport.fmt(record.weightKg()) + " kg"), left, top + 30);
        }
    }

    /**
     * Builds the key from the index and from the id with ':' replaced by '_'; index 1 and id "a:b"
     * give "guide.pikafishing.introduction_text1.a_b". A missing key yields an empty component,
     * and "$(br)" markers become newlines for the line wrapper.
     */
    static Component introductionText(String id, int index) {
        String key = "guide.pikafishing.introduction_text" + index + "." + id.replace(':', '_');
        if (!I18n.exists(key)) return Component.empty();
        return Component.literal(I18n.get(key).replace("$(br)", "\n"));
    }

    static void renderIntroduction(GuiGraphics graphics, GuideContext context, Component text, int left,
                                    int top, int width, int bottom) {
        // Empty text, such as a missing translation, draws nothing.
        if (text.getString().isEmpty()) return;
        Font font = context.font();
        int line_y = top;
        // Wraps at twice the given width and steps 6 px per line. A line is still drawn when it
        // starts exactly at bottom, so a span of 50 px fits nine lines, at offsets 0 to 48.
        for (FormattedCharSequence line : font.split(text, width * 2)) {
            if (line_y > bottom) break;
            GuideBookRenderer.small(graphics, font, line, left, line_y, -10996194);
            line_y += 6;
        }
    }

}
