/*
 * Shows a warning that the listed mods may conflict with automatic fishing, with a "do not show
 * again" checkbox and a continue button. Both the button and closing the screen go through
 * closeAndSave. That method records the suppression only when the box is ticked, then returns to
 * the screen that was open before.
 */
package net.brivalix.pikafishing.client.screen;

import net.brivalix.pikafishing.client.interop.AutoFishingCompatibilityConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.MultiLineLabel;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AutoFishingCompatibilityWarningScreen extends Screen {
    private final Screen previousScreen;
    private final Component conflictModsText;
    private Checkbox doNotShowAgainCheckbox;
    private MultiLineLabel message = MultiLineLabel.EMPTY;

    public AutoFishingCompatibilityWarningScreen(Screen previousScreen, Component conflictModsText) {
        super(Component.translatable("tips.pikafishing.autofish_warning_title"));
        this.previousScreen = previousScreen;
        this.conflictModsText = conflictModsText;
    }

    @Override
    protected void init() {
        super.init();
        // Wraps the body text at most 320 wide and keeps 20 pixels spare on each side on narrow
        // screens, for example 260 for a 300-wide window.
        int contentWidth = Math.min(this.width - 40, 320);
        this.message = MultiLineLabel.create(this.font,
            Component.translatable("tips.pikafishing.autofish_warning_body", this.conflictModsText),
            contentWidth);

        int checkboxWidth = 220;
        int checkboxX = (this.width - checkboxWidth) / 2;
        // Widgets sit below the centre and text above it. On a 240-high screen the title is at 42,
        // the message starts at 60, the mods line is at 144, the checkbox at 168 and the button at
        // 196.
        int checkboxY = this.height / 2 + 48;
        this.doNotShowAgainCheckbox = Checkbox.builder(Component.translatable("tips.pikafishing.autofish_warning_dont_show"), this.font)
            .pos(checkboxX, checkboxY)
            .maxWidth(checkboxWidth)
            .selected(false)
            .build();
        this.addRenderableWidget(this.doNotShowAgainCheckbox);

        this.addRenderableWidget(Button.builder(Component.translatable("gui.continue"), button -> closeAndSave())
            .pos((this.width - 120) / 2, checkboxY + 28)
            .size(120, 20)
            .build());
    }

    @Override
    public void onClose() {
        closeAndSave();
    }

    private void closeAndSave() {
        // The null check covers onClose arriving before init has built the checkbox. Leaving the
        // box unticked never clears an earlier suppression.
        if (this.doNotShowAgainCheckbox != null && this.doNotShowAgainCheckbox.selected()) {
            AutoFishingCompatibilityConfig.setWarningSuppressed(true);
        }
        Minecraft.getInstance().setScreen(this.previousScreen);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the background and widgets first so the text lands on top.
        super.render(graphics, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        int titleY = this.height / 2 - 78;
        graphics.drawCenteredString(this.font, this.title, centerX, titleY, 0xFFDD66);
        this.message.renderCentered(graphics, centerX, titleY + 18, 10, 0xF2F2F2);
        graphics.drawCenteredString(this.font,
            Component.translatable("tips.pikafishing.autofish_warning_mods", this.conflictModsText),
            centerX,
            this.height / 2 + 24,
            0xFF9D9D);
    }
}
