/*
 * Adds a small icon overlay to item renders after vanilla finishes drawing an item. When the stack
 * counts as a giant fish or holds a locked loot table, the hook looks up a standalone model and
 * draws it by calling the same render method again, slightly offset. A per-renderer flag marks
 * that nested call, so its own TAIL hook returns at once instead of recursing. If both conditions
 * hold, the locked icon is used.
 */
package net.brivalix.pikafishing.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.brivalix.pikafishing.fishing.FishWeightCalculator;
import net.brivalix.pikafishing.item.misc.LockedChestItem;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws Pika Fishing item overlays on top of each completed icon render without
 * re-entering {@link ItemRendererMixin} for the overlay model.
 */
@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {
    /**
     * Used only to reach the ModelManager that holds the standalone overlay models.
     */
    @Shadow @Final private ItemModelShaper itemModelShaper;
    /**
     * True only while the nested overlay render is running; the nested call's TAIL hook sees it
     * and returns without drawing.
     */
    @Unique private boolean pikafishing$renderingOverlay;

    @Inject(method = "render(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IILnet/minecraft/client/resources/model/BakedModel;)V",
            at = @At("TAIL"))
    private void pikafishing$renderGiantOverlay(ItemStack stack,
            ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
            MultiBufferSource buffers, int light, int overlay,
            BakedModel model, CallbackInfo ci) {
        boolean giant = FishWeightCalculator.isGiantFish(stack);
        boolean locked = LockedChestItem.hasLockedLootTable(stack);
        // Because && binds tighter than ||, this returns during a nested render, or when the stack
        // is neither giant nor locked.
        if (pikafishing$renderingOverlay || !giant && !locked) return;

        ModelManager models = itemModelShaper.getModelManager();
        // Locked takes priority, so a stack that is both giant and locked gets only locked_icon.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                "pikafishing", locked ? "locked_icon" : "giant_icon");
        // For example, pikafishing:locked_icon becomes pikafishing:item/locked_icon and is looked
        // up as a standalone model.
        BakedModel overlayModel = models.getModel(
                ModelResourceLocation.standalone(id.withPrefix("item/")));
        // A model that was never registered comes back as the missing model, so the overlay is
        // skipped rather than drawn as the missing-model placeholder.
        if (overlayModel == null || overlayModel == models.getMissingModel()) return;

        pikafishing$renderingOverlay = true;
        try {
            poseStack.pushPose();
            // Moves the overlay 0.0625 units along x and y, which is 1/16 of a unit, with no
            // change in depth.
            poseStack.translate(0.0625, 0.0625, 0.0);
            ((ItemRenderer) (Object) this).render(stack, context, leftHand,
                    poseStack, buffers, light, overlay, overlayModel);
            poseStack.popPose();
        } finally {
            // Clearing the flag in finally means a failed overlay render does not block overlays
            // on every later item render.
            pikafishing$renderingOverlay = false;
        }
    }
}
