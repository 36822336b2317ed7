/*
 * Draws ItemPlaque5BlockEntity in two steps per frame: a GeckoLib block renderer draws the plaque
 * model, then the shared static ItemPlaqueRenderer helper draws the stored item on its front with
 * the same pose stack, buffers, light and overlay.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.brivalix.pikafishing.block.entity.ItemPlaque5BlockEntity;
import net.brivalix.pikafishing.client.model.ItemPlaque5GeoModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * Plaque block entity renderer: draws the geo model, then the displayed item
 * through ItemPlaqueRenderer.
 */
public class ItemPlaque5Renderer implements BlockEntityRenderer<ItemPlaque5BlockEntity> {

    /**
     * This class delegates to its own GeckoLib renderer instead of extending one, so it can add
     * the item pass after the model.
     */
    private final GeoBlockRenderer<ItemPlaque5BlockEntity> renderer =
            new GeoBlockRenderer<>(new ItemPlaque5GeoModel());

    public ItemPlaque5Renderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(ItemPlaque5BlockEntity entity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        renderer.render(entity, partialTick, poseStack, buffers, packedLight, packedOverlay);
        // Runs after the model pass; the helper matches each pose push with a pop, so it leaves
        // the stack as it found it.
        ItemPlaqueRenderer.renderDisplayedItem(entity, poseStack, buffers, packedLight, packedOverlay);
    }
}
