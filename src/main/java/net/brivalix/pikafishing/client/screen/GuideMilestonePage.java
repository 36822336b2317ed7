/*
 * Shows up to eight aquaculture milestones as cards, each with a numbered requirement tag and a
 * reward checkbox per level, and forwards reward toggles to the server. Unlock counts, reward
 * selection and test mode are read from AquacultureMilestoneState on every render and click, so
 * the page itself holds only the shared GuideContext. render draws every row and collects at most
 * one hover tooltip, drawn last with an anchor chosen by what was hovered. mouseClicked repeats
 * the render unlock test before sending a toggle packet, so locked rewards cannot be toggled from
 * here.
 */
package net.brivalix.pikafishing.client.screen;

import java.util.List;

import net.brivalix.pikafishing.client.guide.GuideBookLayout;
import net.brivalix.pikafishing.client.guide.GuideBookRenderer;
import net.brivalix.pikafishing.client.guide.GuideContext;
import net.brivalix.pikafishing.client.guide.GuideIconTooltip;
import net.brivalix.pikafishing.client.guide.GuideSounds;
import net.brivalix.pikafishing.client.guide.GuideSupport;
import net.brivalix.pikafishing.client.guide.GuideTooltipFrame;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestoneState;
import net.brivalix.pikafishing.fishing.guide.AquacultureMilestones;
import net.brivalix.pikafishing.network.AquacultureMilestoneTogglePacket;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

final class GuideMilestonePage implements GuidePage {
    /**
     * requirementTag marks a tooltip that came from a reward's requirement tag rather than the
     * milestone cover; render uses it to pick the tooltip anchor.
     */
    private record MilestoneHover(GuideIconTooltip tooltip, boolean requirementTag) {}

    private final GuideContext context;

    GuideMilestonePage(GuideContext context) {
        this.context = context;
    }

    @Override
    public void render(GuiGraphics graphics, int mx, int my) {
        GuideBookLayout l = context.layout();
        GuideBookRenderer.bookTitle(graphics, context.font(), Component.translatable("book.pikafishing.aquatic_guide.milestones"),
                l.leftPageX(), l.pageTopY() - 15, 0xFF58361E);
        GuideBookRenderer.returnBookmark(graphics, context.font(), l, mx, my);

        List<AquacultureMilestones.Definition> milestones = AquacultureMilestones.all();
        MilestoneHover hovered = null;
        // i / 4 < 2 stops after index 7, so at most eight milestones appear even if more are
        // defined; mouseClicked uses the same limit.
        for (int i = 0; i < milestones.size() && i / 4 < 2; i++) {
            MilestoneHover tooltip = renderDirectoryRow(graphics, milestones.get(i), i, mx, my);
            // The last row reporting a hover wins.
            if (tooltip != null) hovered = tooltip;
        }
        // The tooltip is drawn after every row so no later card paints over it.
        if (hovered == null) return;
        GuideTooltipFrame.render(graphics, context.font(), context.screenWidth(), context.screenHeight(),
                hovered.tooltip(),
                hovered.requirementTag() ? GuideTooltipFrame.Anchor.ABOVE_TAG : GuideTooltipFrame.Anchor.BELOW_ICON);
    }

    private MilestoneHover renderDirectoryRow(GuiGraphics graphics,
                                              AquacultureMilestones.Definition definition,
                                              int index, int mx, int my) {
        GuideBookLayout l = context.layout();
        Font font = context.font();
        GuideBookLayout.Rect card = l.milestoneCardRect(index);
        boolean hovered = card.contains(mx, my);
        graphics.blit(GuideSupport.ICONS, card.x(), card.y(),
                hovered ? 24.0F : 0.0F, 112.0F, 24, 31, 256, 256);
        graphics.renderItem(new ItemStack(definition.coverItem()), card.x() + 4, card.y() + 7);
        GuideBookRenderer.centeredSmall(graphics, font,
                GuideBookRenderer.truncateSmall(font, Component.translatable("guide.pikafishing.milestone." + definition.id() + ".title").getString(), 26),
                card.x() + 12, card.y() + 26, 0xFF5B2E00);
        int unlocked = AquacultureMilestoneState.getUnlockedCount(definition);
        // The cover tooltip anchors at the card's bottom-left corner.
        MilestoneHover coverTooltip = hovered
                ? new MilestoneHover(new GuideIconTooltip(milestoneCoverTooltip(definition, unlocked), card.x(), card.bottom()), false)
                : null;
        MilestoneHover rewardTooltip = null;
        // A level unlocks once the unlocked count reaches requiredFor(reward): 5 unlocked against
        // a requirement of 8 stays locked, while test mode unlocks every level.
        for (int reward = 0; reward < definition.levels().length; reward++) {
            GuideBookLayout.Rect tagRect = l.milestoneTagRect(index, reward);
            GuideBookLayout.Rect checkboxRect = l.milestoneCheckboxRect(index, reward);
            boolean rewardUnlocked = AquacultureMilestoneState.isMilestoneTestMode()
                    || unlocked >= definition.requiredFor(reward);
            boolean selected = AquacultureMilestoneState.isRewardEnabled(definition.id(), reward);
            renderRequirement(graphics, definition.requiredFor(reward), tagRect);
            // A hovered tag overrides the cover tooltip in the return value, and among tags the
            // last hovered wins.
            if (tagRect.contains(mx, my)) {
                rewardTooltip = new MilestoneHover(new GuideIconTooltip(
                        milestoneRewardTooltip(definition, reward), tagRect.x(), tagRect.y()), true);
            }
            // Three checkbox sprites for locked, selected and unselected; locked is tested first,
            // so a selected but locked reward still shows as locked.
            int checkboxU = !rewardUnlocked ? 80 : selected ? 112 : 128;
            int checkboxV = !rewardUnlocked ? 64 : 0;
            graphics.blit(GuideSupport.ICONS, checkboxRect.x(), checkboxRect.y(),
                    checkboxU, checkboxV, 10, 10, 256, 256);
            // The hover highlight is drawn even on locked checkboxes, though mouseClicked ignores
            // clicks on them.
            if (checkboxRect.contains(mx, my)) {
                graphics.fill(checkboxRect.x(), checkboxRect.y(), checkboxRect.right(), checkboxRect.bottom(), 0x22FFFFFF);
            }
        }
        return rewardTooltip == null ? coverTooltip : rewardTooltip;
    }

    private List<Component> milestoneCoverTooltip(AquacultureMilestones.Definition definition, int collected) {
        // The list from guideTooltip is appended to, so it must be mutable; the same holds in
        // milestoneRewardTooltip.
        List<Component> lines = GuideSupport.guideTooltip(Component.translatable("guide.pikafishing.milestone." + definition.id() + ".title"));
        lines.add(Component.translatable("book.pikafishing.aquatic_guide.milestone.collect_hint").withStyle(ChatFormatting.GRAY));
        if (AquacultureMilestoneState.isMilestoneTestMode()) {
            lines.add(Component.translatable("book.pikafishing.aquatic_guide.milestone.test_mode").withStyle(ChatFormatting.GOLD));
        }
        lines.add(Component.empty());
        // Progress reads collected out of the milestone tag's size, for example 3 of 12.
        lines.add(Component.translatable("book.pikafishing.aquatic_guide.milestone.progress",
                collected, AquacultureMilestones.getTagSize(definition)).withStyle(ChatFormatting.WHITE));
        return lines;
    }

    private List<Component> milestoneRewardTooltip(AquacultureMilestones.Definition definition, int reward) {
        String display = Component.translatable("book.pikafishing.aquatic_guide.reward." + definition.id() + "." + reward).getString();
        // Reward text is "name: description", split at a full-width or ASCII colon
        int sep = display.indexOf('：');
        if (sep < 0) sep = display.indexOf(':');
        // For "Lure: faster bites" sep is 4, giving title "Lure" and description "faster bites";
        // text without a colon becomes the whole title and adds no description line.
        String title = sep < 0 ? display : display.substring(0, sep);
        String desc = sep < 0 ? "" : display.substring(sep + 1).strip();
        List<Component> lines = GuideSupport.guideTooltip(Component.literal(title));
        // The activation line shows the count this level requires.
        lines.add(Component.translatable("book.pikafishing.aquatic_guide.reward.activation",
                definition.requiredFor(reward)).withStyle(ChatFormatting.GRAY));
        lines.add(Component.empty());
        if (!desc.isEmpty()) lines.add(Component.literal(desc).withStyle(ChatFormatting.WHITE));
        return lines;
    }

    private void renderRequirement(GuiGraphics graphics, int requiredCount, GuideBookLayout.Rect tagRect) {
        graphics.blit(GuideSupport.ICONS, tagRect.x(), tagRect.y(),
                0.0F, 80.0F, 11, 11, 256, 256);
        String label = Integer.toString(requiredCount);
        // 5.5 is half the 11-pixel tag width, giving the horizontal center.
        float centerX = tagRect.x() + 5.5F;
        float y = tagRect.y();
        // Two dark copies offset half a pixel up-left and down-right, then the light copy between
        // them, outline the number; the light one must be drawn last to stay on top.
        drawCenteredMilestoneNumber(graphics, label, centerX - 0.5F, y + 0.5F, 0xFF5B2E00);
        drawCenteredMilestoneNumber(graphics, label, centerX + 0.5F, y + 1.5F, 0xFF5B2E00);
        drawCenteredMilestoneNumber(graphics, label, centerX, y + 1.0F, 0xFFFFFCE1);
    }

    private void drawCenteredMilestoneNumber(GuiGraphics graphics, String value, float centerX, float y, int color) {
        graphics.pose().pushPose();
        // Shifts left by half the scaled width before scaling, so a 12-pixel string becomes 9
        // pixels wide and starts 4.5 pixels left of centerX; push and pop keep the transform out
        // of later draws.
        graphics.pose().translate(centerX - (context.font().width(value) * 0.75F) / 2.0F, y, 0.0F);
        graphics.pose().scale(0.75F, 0.75F, 1.0F);
        graphics.drawString(context.font(), value, 0, 0, color, false);
        graphics.pose().popPose();
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Non-left buttons return false.
        if (button != 0) return false;
        GuideBookLayout l = context.layout();
        if (l.returnBookmarkRect().contains(mx, my)) {
            context.navigator().openCatalogue();
            GuideSounds.clickOn();
            return true;
        }
        List<AquacultureMilestones.Definition> milestones = AquacultureMilestones.all();
        for (int i = 0; i < milestones.size() && i / 4 < 2; i++) {
            AquacultureMilestones.Definition definition = milestones.get(i);
            // Unlock is recomputed with the same rule render uses, so only checkboxes drawn as
            // unlocked respond.
            int unlocked = AquacultureMilestoneState.getUnlockedCount(definition);
            for (int reward = 0; reward < definition.levels().length; reward++) {
                boolean rewardUnlocked = AquacultureMilestoneState.isMilestoneTestMode()
                        || unlocked >= definition.requiredFor(reward);
                if (rewardUnlocked && l.milestoneCheckboxRect(i, reward).contains(mx, my)) {
                    // Only a toggle request is sent; the checkbox shown comes from
                    // isRewardEnabled, so it changes once that state is updated, not here.
                    PacketDistributor.sendToServer(new AquacultureMilestoneTogglePacket(definition.id(), reward));
                    GuideSounds.clickOn();
                    return true;
                }
            }
        }
        // Any other left click on this page counts as handled, even on empty space.
        return true;
    }

    @Override
    public boolean back() {
        // Back always returns to the catalogue and reports handled.
        context.navigator().openCatalogue();
        return true;
    }
}
