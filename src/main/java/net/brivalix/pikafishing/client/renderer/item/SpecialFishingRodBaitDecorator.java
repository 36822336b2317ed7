/*
 * Registers one shared item decorator for a fixed list of fishing rod items on the client mod bus.
 * Each listed rod shows the count of its stored bait over its inventory icon. Rods left off the
 * list get no count, even if they store bait.
 */
package net.brivalix.pikafishing.client.renderer.item;

import net.brivalix.pikafishing.init.ModItems;
import net.brivalix.pikafishing.item.rod.FishingRodHelperUtil;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

@EventBusSubscriber(modid = "pikafishing", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class SpecialFishingRodBaitDecorator {
    private static final IItemDecorator BAIT_COUNT_DECORATOR = SpecialFishingRodBaitDecorator::renderBaitCount;

    private SpecialFishingRodBaitDecorator() {
    }

    @SubscribeEvent
    public static void registerItemDecorations(RegisterItemDecorationsEvent event) {
        // Every rod shares the same decorator instance, so adding a rod only needs another
        // register call with its id.
        event.register(ModItems.get("bamboo_shoot_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("iron_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("fiberglass_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("peachpink_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("fishcake_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("scepter_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("bearspaw_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("bloodnight_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("rainfall_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("rainbow_fishing_rod"), BAIT_COUNT_DECORATOR);
        event.register(ModItems.get("amethyst_fishing_rod"), BAIT_COUNT_DECORATOR);
    }

    private static boolean renderBaitCount(GuiGraphics graphics, Font font, ItemStack rodStack, int x, int y) {
        ItemStack bait = FishingRodHelperUtil.readBait(rodStack);
        // An empty bait stack draws no text. A rod holding 12 bait shows "12" with a shadow at the
        // slot's top-left corner.
        if (bait.isEmpty()) {
            return false;
        }
        graphics.pose().pushPose();
        // Moving to z 200 draws the number over the item model rendered in the same slot. The push
        // and pop keep that offset from leaking into later drawing.
        graphics.pose().translate(0.0F, 0.0F, 200.0F);
        graphics.drawString(font, Integer.toString(bait.getCount()), x, y, 0xFFFFFFFF, true);
        graphics.pose().popPose();
        return false;
    }
}
