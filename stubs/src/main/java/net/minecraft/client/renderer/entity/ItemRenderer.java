// Plain stand-in for Minecraft's ItemRenderer (net.minecraft.client.renderer.entity.ItemRenderer).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Resolves item models through its shaper; drawing does nothing. */
public class ItemRenderer implements ResourceManagerReloadListener {
    private final ItemModelShaper itemModelShaper;
    private final BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(ModelManager modelManager, BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.itemModelShaper = new ItemModelShaper(modelManager);
        this.blockEntityRenderer = blockEntityRenderer;
    }

    public ItemModelShaper getItemModelShaper() {
        return itemModelShaper;
    }

    /**
     * Ignores level, entity and seed and returns the shaper's model as is; Minecraft's also
     * resolves the model's item overrides with them.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return itemModelShaper.getItemModel(stack);
    }

    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        render(stack, displayContext, false, poseStack, buffer, packedLight, packedOverlay, getModel(stack, level, null, seed));
    }

    public void renderStatic(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                             PoseStack poseStack, MultiBufferSource buffer, Level level, int packedLight,
                             int packedOverlay, int seed) {
        render(stack, displayContext, leftHand, poseStack, buffer, packedLight, packedOverlay, getModel(stack, level, entity, seed));
    }

    /**
     * Does nothing here; Minecraft's rebuilds the shaper's model cache on reload.
     */
    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
    }
}
