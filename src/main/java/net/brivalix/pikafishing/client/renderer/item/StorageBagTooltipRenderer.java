/*
 * Draws a hover preview for storage bag items. When an item is carried, an insertion icon appears
 * above the cursor. When the bag holds anything, a panel shows a six-column grid of a window of
 * its contents, the next item to be taken, and how many items are scrolled out of view. All layout
 * data comes from one snapshot taken from the bag's provider, so the grid, highlight and paging
 * numbers describe the same state.
 */
package net.brivalix.pikafishing.client.renderer.item;

import java.util.List;

import net.brivalix.pikafishing.item.bag.AbstractStorageBagItem;
import net.brivalix.pikafishing.item.bag.StorageBagProvider;
import net.brivalix.pikafishing.item.bag.VoidStorageBagItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class StorageBagTooltipRenderer {
    private static final int COLUMNS = 6;
    private static final ResourceLocation STORAGE_BAG_ALLOW = icon("storage_bag_allow");
    private static final ResourceLocation STORAGE_BAG_NOT_ALLOW = icon("storage_bag_notallow");
    private static final ResourceLocation STORAGE_BAG_STACK = icon("storage_bag_stack");
    private static final ResourceLocation VOID_STORAGE_BAG_ALLOW = icon("void_storage_bag_allow");
    private static final ResourceLocation VOID_STORAGE_BAG_NOT_ALLOW = icon("void_storage_bag_notallow");
    private static final ResourceLocation VOID_STORAGE_BAG_STACK = icon("void_storage_bag_stack");
    private static final int INSERTION_ICON_SIZE = 8;

    private StorageBagTooltipRenderer() {
    }

    public static void render(GuiGraphics graphics, int mouseX, int mouseY, ItemStack bag, ItemStack carried) {
        if (!(bag.getItem() instanceof AbstractStorageBagItem storageBag)) {
            return;
        }

        StorageBagProvider provider = storageBag.getStorageBagProvider();
        StorageBagProvider.Snapshot snapshot = provider.snapshot(bag);
        List<ItemStack> contents = snapshot.contents();
        graphics.pose().pushPose();
        graphics.pose().translate(0.0F, 0.0F, 400.0F);
        if (!carried.isEmpty()) {
            // The 8×8 icon is centred on the cursor's x and sits 17 pixels above it. It is drawn
            // whole from texture coordinates 0,0.
            graphics.blit(insertionIcon(storageBag, provider, snapshot, carried),
                    mouseX - INSERTION_ICON_SIZE / 2, mouseY - 17,
                    0.0F, 0.0F, INSERTION_ICON_SIZE, INSERTION_ICON_SIZE, INSERTION_ICON_SIZE, INSERTION_ICON_SIZE);
        }

        // The icon is still shown for an empty bag, and the pose pushed above must be popped
        // before returning.
        if (contents.isEmpty()) {
            graphics.pose().popPose();
            return;
        }

        int selected = snapshot.selectedIndex();
        int previewOffset = snapshot.previewOffset();
        int visibleCount = snapshot.visibleCount();
        // Rows round up and cap at 4. For example, 7 visible items give (7 + 5) / 6 = 2 rows and a
        // height of 2 × 18 + 30 = 66. The width is fixed at 116.
        int rows = Math.min(4, (visibleCount + COLUMNS - 1) / COLUMNS);
        int width = 4 + COLUMNS * 18 + 4;
        int height = rows * 18 + 30;
        int left = Math.max(4, mouseX - width - 12);
        int top = Math.max(4, Math.min(mouseY - 12, Minecraft.getInstance().getWindow().getGuiScaledHeight() - height - 4));

        graphics.fill(left, top, left + width, top + height, 0xE0101010);
        graphics.fill(left + 1, top + 1, left + width - 1, top + height - 1, 0xE0303A4A);

        // Grid cell i shows contents[previewOffset + i], so previewOffset + visibleCount must stay
        // within contents.size().
        for (int i = 0; i < visibleCount; i++) {
            int contentIndex = previewOffset + i;
            int x = left + 4 + (i % COLUMNS) * 18;
            int y = top + 4 + (i / COLUMNS) * 18;
            // The selected stack gets a 1-pixel blue frame only when it falls inside the visible
            // window.
            if (contentIndex == selected) {
                graphics.fill(x - 1, y - 1, x + 17, y + 17, 0xFF60B6FF);
            }
            graphics.renderItem(contents.get(contentIndex), x, y);
            graphics.renderItemDecorations(Minecraft.getInstance().font, contents.get(contentIndex), x, y);
        }

        // selected must be a valid index into contents even when it is scrolled out of view,
        // because its name is always shown.
        ItemStack next = contents.get(selected);
        String nextName = next.getHoverName().getString();
        String nextText = Component.translatable("tips.pikafishing.storage_bag_next", nextName).getString();
        // The line is cut to the panel's inner width of 108 pixels.
        String truncatedNextText = Minecraft.getInstance().font.plainSubstrByWidth(nextText, width - 8);
        graphics.drawString(Minecraft.getInstance().font, truncatedNextText, left + 4, top + rows * 18 + 7, 0xFFFFFF, false);

        int hiddenBefore = previewOffset;
        // With 30 items, offset 6 and 18 visible, 6 are hidden before and 6 after. This shows as
        // ↑6/↓6, right-aligned at the bottom of the panel.
        int hiddenAfter = contents.size() - previewOffset - visibleCount;
        if (hiddenBefore > 0 || hiddenAfter > 0) {
            String pagingIndicator;
            if (hiddenBefore > 0 && hiddenAfter > 0) {
                pagingIndicator = "↑" + hiddenBefore + "/↓" + hiddenAfter;
            } else if (hiddenBefore > 0) {
                pagingIndicator = "↑" + hiddenBefore;
            } else {
                pagingIndicator = "↓" + hiddenAfter;
            }
            graphics.drawString(Minecraft.getInstance().font, pagingIndicator,
                    left + width - 4 - Minecraft.getInstance().font.width(pagingIndicator),
                    top + height - 10, 0xCCCCCC, false);
        }
        graphics.pose().popPose();
    }

    /**
     * Picks one of three icons, from the void-bag set for VoidStorageBagItem. It returns "not
     * allowed" when the provider refuses the stack, and "stack" when a same-item, same-component
     * stack in the bag still has room. Otherwise it returns "allow".
     */
    private static ResourceLocation insertionIcon(AbstractStorageBagItem storageBag, StorageBagProvider provider, StorageBagProvider.Snapshot snapshot, ItemStack carried) {
        boolean voidBag = storageBag instanceof VoidStorageBagItem;
        if (!provider.canInsert(snapshot, carried)) {
            return voidBag ? VOID_STORAGE_BAG_NOT_ALLOW : STORAGE_BAG_NOT_ALLOW;
        }

        boolean matching = snapshot.contents().stream()
                .anyMatch(stack -> ItemStack.isSameItemSameComponents(stack, carried) && stack.getCount() < stack.getMaxStackSize());
        if (matching) {
            return voidBag ? VOID_STORAGE_BAG_STACK : STORAGE_BAG_STACK;
        }
        return voidBag ? VOID_STORAGE_BAG_ALLOW : STORAGE_BAG_ALLOW;
    }

    private static ResourceLocation icon(String name) {
        return ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/gui/" + name + ".png");
    }
}
