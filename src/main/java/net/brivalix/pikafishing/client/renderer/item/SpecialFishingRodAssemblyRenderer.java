/*
 * Draws a floating panel beside the cursor showing a special fishing rod's bait slot, its tackle
 * slots and the selected part. A marker shows whether the item held on the cursor could go onto
 * the rod. Everything is read from the rod stack through FishingRodHelperUtil. Nothing is drawn
 * for other items, or when the rod has no bait and no tackle and nothing is carried.
 */
package net.brivalix.pikafishing.client.renderer.item;

import java.util.List;

import net.brivalix.pikafishing.init.ModTags;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.brivalix.pikafishing.item.rod.ISpecialFishingRod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class SpecialFishingRodAssemblyRenderer {
    private static final int SLOT_SIZE = 18;
    private static final int SLOT_TOP = 31;

    private SpecialFishingRodAssemblyRenderer() {
    }

    public static void render(GuiGraphics graphics, int mouseX, int mouseY, ItemStack rod, ItemStack carried) {
        if (!(rod.getItem() instanceof ISpecialFishingRod specialRod)) {
            return;
        }

        ItemStack bait = FishingRodHelperUtil.readBait(rod);
        List<ItemStack> tackles = FishingRodHelperUtil.readTackles(rod);
        int tackleSlots = specialRod.getTackleSlots();
        if (bait.isEmpty() && tackles.isEmpty() && carried.isEmpty()) {
            return;
        }

        // The panel is at least 112 wide. With 3 tackle slots, slots is 4 and 4 × 18 + 42 = 114.
        // With 2 slots, 96 is raised to 112.
        int slots = Math.max(1, tackleSlots + 1);
        int width = Math.max(112, slots * SLOT_SIZE + 42);
        int height = 70;
        // The panel sits left of the cursor and is clamped 4 pixels inside the left, top and
        // bottom edges. With a scaled height of 240 and mouseY 200, top becomes min(188, 166) =
        // 166.
        int left = Math.max(4, mouseX - width - 12);
        int top = Math.max(4, Math.min(mouseY - 12, Minecraft.getInstance().getWindow().getGuiScaledHeight() - height - 4));
        int selected = FishingRodHelperUtil.getSelectedAssemblyPart(rod);
        // The selected index counts the bait as part 0 only when bait is present, so tackle i
        // matches when selected == baitOffset + i.
        int baitOffset = bait.isEmpty() ? 0 : 1;

        graphics.pose().pushPose();
        // Raising z to 400 keeps the panel above item icons already drawn on screen.
        graphics.pose().translate(0.0F, 0.0F, 400.0F);
        graphics.fill(left, top, left + width, top + height, 0xE0101010);
        graphics.fill(left + 1, top + 1, left + width - 1, top + height - 1, 0xE0303A4A);
        graphics.drawString(Minecraft.getInstance().font, Component.translatable("tips.pikafishing.rod_assembly_title"), left + 4, top + 4, 0xFFFFFF, false);
        graphics.drawString(Minecraft.getInstance().font, Component.translatable("gui.pikafishing.fishing_rod.bait"), left + 4, top + 20, 0xB0E8FFE8, false);
        drawSlot(graphics, left + 4, top + SLOT_TOP, bait, !bait.isEmpty() && selected == 0, 0xFF4FAF6B);
        if (tackleSlots > 0) {
            graphics.drawString(Minecraft.getInstance().font, Component.translatable("gui.pikafishing.fishing_rod.tackle"), left + 48, top + 20, 0xB0E8FFE8, false);
        }
        for (int i = 0; i < tackleSlots; i++) {
            int x = left + 48 + i * SLOT_SIZE;
            // Slots past the stored tackles are drawn empty and never highlighted. Tackles beyond
            // getTackleSlots are not drawn.
            ItemStack tackle = i < tackles.size() ? tackles.get(i) : ItemStack.EMPTY;
            drawSlot(graphics, x, top + SLOT_TOP, tackle, i < tackles.size() && selected == baitOffset + i, 0xFFE7BC4C);
        }
        if (!carried.isEmpty()) {
            boolean valid = carried.is(ModTags.TACKLE) || ModTags.canUseAsBait(carried);
            // A 5×5 corner marker turns green when the carried stack is tackle or usable bait, and
            // red otherwise.
            graphics.fill(left + width - 9, top + 4, left + width - 4, top + 9, valid ? 0xFF65C878 : 0xFFD15A5A);
        }
        graphics.drawString(Minecraft.getInstance().font, Component.translatable("tips.pikafishing.rod_assembly_usage").getString(), left + 4, top + 54, 0xB0B0B0, false);
        graphics.pose().popPose();
    }

    private static void drawSlot(GuiGraphics graphics, int x, int y, ItemStack stack, boolean selected, int color) {
        // The selection colour forms a 1-pixel border around a dark 14×14 inner square.
        graphics.fill(x, y, x + 16, y + 16, selected ? color : 0xFF252B33);
        graphics.fill(x + 1, y + 1, x + 15, y + 15, 0xFF101010);
        if (!stack.isEmpty()) {
            graphics.renderItem(stack, x, y);
            graphics.renderItemDecorations(Minecraft.getInstance().font, stack, x, y);
        }
    }
}
