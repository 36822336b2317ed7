/*
 * Shows a toast when an aquatic guide entry is unlocked, with the item's icon and name under a
 * yellow translated title. show turns an item id into a stack and queues the toast only when that
 * stack is non-empty. render then draws the toast each frame and decides from wall-clock time when
 * it should hide.
 */
package net.brivalix.pikafishing.client.hud;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AquaticGuideUnlockToast implements Toast {
    private static final int TOAST_WIDTH = 160;
    private static final int TOAST_HEIGHT = 32;
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath(
            "pikafishing",
            "textures/gui/aquatic_guide/toast/unlock_toast.png"
    );
    private static final MutableComponent TITLE = Component.translatable("toast.pikafishing.aquatic_guide.unlocked")
            .withStyle(ChatFormatting.YELLOW);
    private static final int ICON_X = 8;
    private static final int ICON_Y = 8;
    private static final int TEXT_X = 30;
    private static final int TITLE_Y = 7;
    private static final int NAME_Y = 18;
    private static final int TITLE_COLOR = 0xFFFFFF00;
    private static final int NAME_COLOR = 0xFFFFFFFF;
    private static final long DISPLAY_TIME = 7000L;

    private final ItemStack icon;
    private final Component itemName;
    /**
     * Wall-clock creation time in milliseconds; render measures the lifespan from here, so time
     * spent waiting in the toast queue also counts.
     */
    private final long createdAt;

    private AquaticGuideUnlockToast(ItemStack icon) {
        this.icon = icon;
        this.itemName = icon.getHoverName();
        this.createdAt = System.currentTimeMillis();
    }

    /**
     * Malformed ids and ids that resolve to an empty stack are dropped without a toast.
     */
    public static void show(String itemId) {
        ItemStack icon = resolveIcon(itemId);
        if (icon.isEmpty()) {
            return;
        }
        Minecraft.getInstance().getToasts().addToast(new AquaticGuideUnlockToast(icon));
    }

    private static ItemStack resolveIcon(String itemId) {
        ResourceLocation parsedItemId = ResourceLocation.tryParse(itemId);
        if (parsedItemId == null) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.get(parsedItemId);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    @Override
    public Visibility render(GuiGraphics graphics, ToastComponent toastComponent, long timeSinceLastVisible) {
        // The background texture is exactly TOAST_WIDTH by TOAST_HEIGHT, so it is drawn whole at
        // 1:1.
        graphics.blit(BACKGROUND, 0, 0, 0.0F, 0.0F, TOAST_WIDTH, TOAST_HEIGHT, TOAST_WIDTH, TOAST_HEIGHT);
        graphics.renderFakeItem(icon, ICON_X, ICON_Y);

        Font font = Minecraft.getInstance().font;
        graphics.drawString(font, TITLE, TEXT_X, TITLE_Y, TITLE_COLOR, false);
        graphics.drawString(font, itemName, TEXT_X, NAME_Y, NAME_COLOR, false);

        // The base 7000 ms is scaled by the toast component's notification display time
        // multiplier; e.g. a multiplier of 2.0 keeps the toast for 14000 ms.
        long elapsed = System.currentTimeMillis() - createdAt;
        long lifespan = (long) (DISPLAY_TIME * toastComponent.getNotificationDisplayTimeMultiplier());
        return elapsed >= lifespan ? Visibility.HIDE : Visibility.SHOW;
    }

    @Override
    public int width() {
        return TOAST_WIDTH;
    }

    @Override
    public int height() {
        return TOAST_HEIGHT;
    }
}
