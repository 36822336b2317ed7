/*
 * Draws and handles the two-page profile spread for the fish currently selected in the shared
 * guide context. It reads unlock state, cached entry data and the preview entity, then draws in
 * order: the title, the return bookmark, the preview card, a row of header icons, a row of stat
 * icons, the traits, the introductions and the catch record. The hover tooltip is drawn last. Each
 * icon draw returns a tooltip only when hovered, and a later hit replaces an earlier one, so at
 * most one tooltip is shown per frame. Locked fish get silhouettes, darkened icons and "???"
 * placeholders instead of details. Left clicks either cycle the preview model or return to the
 * catalogue.
 */
package net.brivalix.pikafishing.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.function.Supplier;

import net.brivalix.pikafishing.client.guide.AquaticGuideProfiles;
import net.brivalix.pikafishing.client.guide.GuideBookLayout;
import net.brivalix.pikafishing.client.guide.GuideBookRenderer;
import net.brivalix.pikafishing.client.guide.GuideContext;
import net.brivalix.pikafishing.client.guide.GuideDataCache;
import net.brivalix.pikafishing.client.guide.GuideIconTooltip;
import net.brivalix.pikafishing.client.guide.GuideProfileTooltips;
import net.brivalix.pikafishing.client.guide.GuideSounds;
import net.brivalix.pikafishing.client.guide.GuideSupport;
import net.brivalix.pikafishing.client.guide.GuideTooltipFrame;
import net.brivalix.pikafishing.entity.base.VoidFish;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.GuideFishRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.item.ItemStack;

final class GuideProfilePage implements GuidePage {
    private final GuideContext context;

    GuideProfilePage(GuideContext context) {
        this.context = context;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        GuideBookLayout layout = context.layout();
        Font font = context.font();
        GuideFishRegistry.Entry selected = context.selectedEntry();
        // With no selection there is nothing to profile, so control goes back to the catalogue and
        // nothing is drawn this frame.
        if (selected == null) {
            context.navigator().openCatalogue();
            return;
        }
        // Unlock state chooses the title, darkens the detail icons, and decides whether the catch
        // record and the second introduction appear.
        boolean unlocked = AquacultureMilestoneState.isFishUnlocked(selected.id());
        Component unlockedTitle = Component.literal("「").append(selected.item().getDescription()).append("」")
                .withStyle(ChatFormatting.BOLD);
        Component hiddenTitle = Component.literal("???").withStyle(ChatFormatting.BOLD);
        Component title = unlocked ? unlockedTitle : hiddenTitle;
        // The title sits 14 px above the page top. That is the same y the header icons use,
        // because renderProfileHeaderIcons places them right after this title's measured width.
        GuideBookRenderer.profileTitle(graphics, font, new ItemStack(selected.item()), title, layout.leftPageX(),
            layout.pageTopY() - 14, -10996194, !unlocked);
        GuideBookRenderer.returnBookmark(graphics, font, layout, mouseX, mouseY);

        ItemStack stack = new ItemStack(selected.item());
        AquaticGuideProfiles.Profile profile = AquaticGuideProfiles.get(selected.id());
        GuideProfileWidgets.renderPreviewCard(graphics, context, selected, mouseX, mouseY, !unlocked);
        // Entry data is looked up by item id together with the preview's entity type id. Its spawn
        // biomes, fishing biomes, weather and drops feed the icon tooltips.
        GuideDataCache.EntryData entryData = GuideDataCache.get(selected.id(), context.preview().entityTypeId(selected.id()));
        GuideIconTooltip headerTooltip = renderProfileHeaderIcons(graphics, stack, profile, title, layout, mouseX, mouseY,
            unlocked, entryData);
        // Stat icons sit just below the 74 px preview band. A hovered stat icon takes precedence
        // over a hovered header icon.
        GuideIconTooltip previewStatTooltip = renderPreviewStatIcons(graphics, context.preview().entity(),
            layout.leftPageX(), layout.pageTopY() + 74 + 2, mouseX, mouseY, unlocked,
            entryData);
        if (previewStatTooltip != null) headerTooltip = previewStatTooltip;
        // Traits fill a 52 px column starting 56 px right of the left page edge, beside the
        // preview card.
        GuideProfileWidgets.renderTraits(graphics, context, selected.id(), stack, profile, layout.leftPageX() + 56,
            layout.pageTopY(), 52, unlocked);
        // The first introduction is shown even for locked fish, starting 14 px below the preview
        // band and cut off at pageTopY + 138.
        GuideProfileWidgets.renderIntroduction(graphics, context, GuideProfileWidgets.introductionText(selected.id(), 1), layout.leftPageX(),
            layout.pageTopY() + 74 + 14, 52,
            layout.pageTopY() + 138);
        // Only unlocked fish show the first-catch block, placed 56 px right of the first
        // introduction's left edge at the same top.
        if (unlocked) {
            GuideProfileWidgets.renderCatchRecord(graphics, context, selected.id(), layout.leftPageX() + 56,
                layout.pageTopY() + 74 + 14);
        }
        // The right page holds the second introduction over a 108 px width, replaced by "???"
        // while the fish is locked.
        GuideProfileWidgets.renderIntroduction(graphics, context,
            unlocked ? GuideProfileWidgets.introductionText(selected.id(), 2) : Component.literal("???"),
            layout.rightPageX(), layout.pageTopY(), 108, layout.pageTopY() + 138);
        renderProfilePageNumbers(graphics);
        // The tooltip is drawn after everything else so it sits above the rest of the spread.
        if (headerTooltip != null) {
            GuideTooltipFrame.render(graphics, font, context.screenWidth(), context.screenHeight(), headerTooltip,
                GuideTooltipFrame.Anchor.BELOW_ICON);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button is handled; any other button returns false.
        if (button != 0) return false;
        GuideBookLayout layout = context.layout();
        if (layout.profilePreviewRect().contains(mouseX, mouseY)) {
            context.preview().cycle(context.selectedId());
            GuideSounds.clickOff();
            return true;
        }
        if (layout.returnBookmarkRect().contains(mouseX, mouseY)) {
            context.navigator().openCatalogue();
            GuideSounds.clickOn();
            return true;
        }
        // A left click outside both rectangles is still reported as handled.
        return true;
    }

    @Override
    public boolean back() {
        context.navigator().openCatalogue();
        return true;
    }

    /**
     * Numbers the spread as pages 1 and 2 of 2, each 54 px in from its own page's left edge.
     */
    private void renderProfilePageNumbers(GuiGraphics graphics) {
        GuideBookLayout layout = context.layout();
        GuideBookRenderer.pageNumber(graphics, context.font(), 1, 2, layout.leftPageX() + 54, layout.pageNumberY());
        GuideBookRenderer.pageNumber(graphics, context.font(), 2, 2, layout.rightPageX() + 54, layout.pageNumberY());
    }

    /**
     * Draws one 10×10 icon from the shared icon sheet and returns its tooltip when the mouse is
     * over it, otherwise null. The number is 1-based, and the sheet is read four icons per row at
     * a 16 px pitch starting at u = 80. For example, number 9 gives index 8, so u = 80 + 0 = 80
     * and v = 32. The tooltip lines come from the supplier only when hovered, so unhovered icons
     * never build their tooltip text.
     */
    private GuideIconTooltip renderProfileIcon(GuiGraphics graphics, int number, int x, int y, Supplier<List<Component>> tooltip,
                                               int mouseX, int mouseY, boolean flooded) {
        int index = number - 1;
        // Flooded icons are drawn with the shader colour forced to black.
        if (flooded) RenderSystem.setShaderColor(0f, 0f, 0f, 1f);
        try {
            graphics.blit(GuideSupport.ICONS, x, y, 80 + index % 4 * 16, index / 4 * 16,
                10, 10, 256, 256);
            // Flushing draws the batched blit while black is still set; otherwise the draw could
            // run after the colour has been restored.
            if (flooded) graphics.flush();
        } finally {
            // Restoring the colour in finally keeps a failed blit from tinting every later draw
            // black.
            if (flooded) RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
        return GuideBookLayout.icon(x, y).contains(mouseX, mouseY)
            ? new GuideIconTooltip(tooltip.get(), x, y + 12) : null;
    }

    private GuideIconTooltip renderProfileHeaderIcons(GuiGraphics graphics, ItemStack stack,
                                                      AquaticGuideProfiles.Profile profile, Component title,
                                                      GuideBookLayout layout, int mouseX, int mouseY, boolean unlocked,
                                                      GuideDataCache.EntryData entryData) {
        Font font = context.font();
        LivingEntity entity = context.preview().entity();
        // The preview entity picks the habit icon. Flying mobs, void fish and the ender dragon
        // give 6, frogs and axolotls give 8, and anything else, including no entity, gives 5.
        int category = entity instanceof FlyingMob
            || entity instanceof VoidFish
            || entity != null && entity.getType() == EntityType.ENDER_DRAGON ? 6
            : entity instanceof Frog || entity instanceof Axolotl ? 8 : 5;
        // The habit number becomes the translation suffix; 5 falls to the default and reads as
        // aquatic.
        String categoryKey = switch (category) {
            case 6 -> "flying";
            case 7 -> "terrestrial";
            case 8 -> "amphibious";
            default -> "aquatic";
        };
        Component categoryTitle = Component.translatable("book.pikafishing.aquatic_guide.habit." + categoryKey);
        // Icons start 3 px after the title text, which itself starts 18 px into the left page, so
        // a longer fish name pushes the whole icon row to the right.
        int x = layout.leftPageX() + 18 + font.width(title) + 3;
        int y = layout.pageTopY() - 14;
        // The habit icon is never darkened, and its tooltip ignores unlock state.
        GuideIconTooltip hovered = renderProfileIcon(graphics, category, x, y - 1,
            () -> GuideSupport.guideTooltip(categoryTitle,
                Component.translatable("book.pikafishing.aquatic_guide.habit.description")),
            mouseX, mouseY, false);
        x += 12;
        // Each following icon moves 12 px right. For locked fish these icons are darkened and
        // their tooltips fall back to the unknown text.
        GuideIconTooltip tooltip = renderProfileIcon(graphics, 9, x, y - 1,
            () -> unlocked
                ? GuideProfileTooltips.spawnBiomeTooltip(font, entryData.spawnBiomes(), profile.habitats())
                : GuideSupport.unknownTooltip(),
            mouseX, mouseY, !unlocked);
        if (tooltip != null) hovered = tooltip;
        x += 12;
        tooltip = renderProfileIcon(graphics, 10, x, y - 1,
            () -> unlocked ? GuideProfileTooltips.fishingBiomeTooltip(font, entryData.fishingBiomes()) : GuideSupport.unknownTooltip(),
            mouseX, mouseY, !unlocked);
        if (tooltip != null) hovered = tooltip;
        x += 12;
        tooltip = renderProfileIcon(graphics, 18, x, y - 1,
            () -> unlocked ? GuideProfileTooltips.fishingWeatherTooltip(font, entryData.fishingWeather()) : GuideSupport.unknownTooltip(),
            mouseX, mouseY, !unlocked);
        if (tooltip != null) hovered = tooltip;
        x += 12;
        tooltip = renderProfileIcon(graphics, 16, x, y - 1,
            () -> unlocked ? GuideProfileTooltips.tagCategoryTooltip(font, stack) : GuideSupport.unknownTooltip(),
            mouseX, mouseY, !unlocked);
        // Returns the last icon's tooltip if it is hovered, otherwise the latest earlier hit, or
        // null.
        return tooltip != null ? tooltip : hovered;
    }

    private GuideIconTooltip renderPreviewStatIcons(GuiGraphics graphics, LivingEntity entity, int x, int y,
                                                    int mouseX, int mouseY, boolean unlocked,
                                                    GuideDataCache.EntryData entryData) {
        // Attribute values are read once per frame before any icon is drawn; the tooltip lambdas
        // only capture them.
        double health = GuideSupport.previewAttribute(entity, Attributes.MAX_HEALTH);
        double attack = GuideSupport.previewAttribute(entity, Attributes.ATTACK_DAMAGE);
        double armor = GuideSupport.previewAttribute(entity, Attributes.ARMOR);
        double toughness = GuideSupport.previewAttribute(entity, Attributes.ARMOR_TOUGHNESS);
        // Max health is shown regardless of unlock state, while attack, armor, toughness and drops
        // are hidden for locked fish.
        GuideIconTooltip tooltip = renderProfileIcon(graphics, 11, x, y,
            () -> GuideSupport.guideTooltip(Component.translatable("book.pikafishing.aquatic_guide.max_health"),
                Component.literal(GuideSupport.fmt(health))),
            mouseX, mouseY, false);
        GuideIconTooltip hovered = tooltip;
        // Stat icons are spaced 11 px and then 10 px apart, so the five icons span x to x + 51.
        tooltip = renderProfileIcon(graphics, 12, x + 11, y,
            () -> unlocked
                ? GuideSupport.guideTooltip(Component.translatable("book.pikafishing.aquatic_guide.attack_damage"),
                    Component.literal(GuideSupport.fmt(attack)))
                : GuideSupport.unknownTooltip(),
            mouseX, mouseY, !unlocked);
        if (tooltip != null) hovered = tooltip;
        tooltip = renderProfileIcon(graphics, 13, x + 21, y,
            () -> unlocked
                ? GuideSupport.guideTooltip(Component.translatable("book.pikafishing.aquatic_guide.armor"),
                    Component.literal(GuideSupport.fmt(armor)))
                : GuideSupport.unknownTooltip(),
            mouseX, mouseY, !unlocked);
        if (tooltip != null) hovered = tooltip;
        tooltip = renderProfileIcon(graphics, 14, x + 31, y,
            () -> unlocked
                ? GuideSupport.guideTooltip(Component.translatable("book.pikafishing.aquatic_guide.armor_toughness"),
                    Component.literal(GuideSupport.fmt(toughness)))
                : GuideSupport.unknownTooltip(),
            mouseX, mouseY, !unlocked);
        if (tooltip != null) hovered = tooltip;
        tooltip = renderProfileIcon(graphics, 15, x + 41, y,
            () -> unlocked ? GuideProfileTooltips.dropsTooltip(entryData.drops()) : GuideSupport.unknownTooltip(),
            mouseX, mouseY, !unlocked);
        return tooltip != null ? tooltip : hovered;
    }
}
