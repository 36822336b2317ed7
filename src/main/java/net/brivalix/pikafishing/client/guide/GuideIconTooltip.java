package net.brivalix.pikafishing.client.guide;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Book-owned tooltip lines drawn at a shared anchor. */
public record GuideIconTooltip(List<Component> lines, int anchorX, int anchorY) {
}
