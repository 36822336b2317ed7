/*
 * Draws a living entity centred in a GUI rectangle as a guide-book preview, optionally as a solid
 * black silhouette. The size comes from the specimen display dimensions and the tilt from the
 * mouse offsets. The shorter overload forwards with the silhouette off. For the draw, the entity's
 * facing fields are zeroed and then restored. Scissor, pose stack, shader colour and the shadow
 * flag are undone in nested finally blocks, so a failing render still unwinds them, and lighting
 * ends on the 3D-item setup.
 */
package net.brivalix.pikafishing.client.guide;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.brivalix.pikafishing.specimen.SpecimenSizes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;

/**
 * Reuses the entity's actual transform/render pipeline for guide book previews.
 */
public final class AquaticGuideEntityRenderer {
	private AquaticGuideEntityRenderer() {
	}

	public static void renderCentered(
		GuiGraphics graphics,
		Entity entity,
		int left,
		int top,
		int right,
		int bottom,
		float mouseXOffset,
		float mouseYOffset
	) {
		renderCentered(graphics, entity, left, top, right, bottom, mouseXOffset, mouseYOffset, false);
	}

	public static void renderCentered(
		GuiGraphics graphics,
		Entity entity,
		int left,
		int top,
		int right,
		int bottom,
		float mouseXOffset,
		float mouseYOffset,
		boolean forceSilhouette
	) {
		// Empty or inverted rectangles and non-living entities draw nothing; the pattern also
		// binds livingEntity, which the rest of the method uses.
		if (right <= left || bottom <= top || !(entity instanceof LivingEntity livingEntity)) {
			return;
		}

		// Large entities are scaled down linearly, small ones logarithmically, so both stay visible.
		float availableWidth = right - left;
		float availableHeight = bottom - top;
		EntityDimensions dimensions = SpecimenSizes.display(entity);
		// Flooring at 0.1 keeps the log and the later divisions positive; a zero width becomes
		// 0.1, giving log(1.2) ≈ 0.18.
		float width = Math.max(0.1F, dimensions.width());
		float height = Math.max(0.1F, dimensions.height());
		// Example: width 2.8 takes the linear branch, 2.8 / 1.4 = 2.0; width 0.5 takes log(1.6) ≈
		// 0.47.
		float widthScale = (width > 1.8F ? width / 1.4F : (float) Math.log(1.1F + width)) * 1F;
		float heightScale = height > 2.2F ? height / 1.8F : (float) Math.log(1.1F + height);

		Minecraft minecraft = Minecraft.getInstance();
		EntityRenderDispatcher entityRenderDispatcher = minecraft.getEntityRenderDispatcher();
		graphics.enableScissor(left, top, right, bottom);

		try {
			// Takes the tighter of the two fits and divides by 2.2 for margin; a 52x74 area with
			// widthScale 0.47 and heightScale 0.64 gives min(110.6, 115.6) / 2.2 ≈ 50.3.
			float scale = Math.min(availableWidth / widthScale, availableHeight / heightScale) / 2.2F;
			PoseStack poseStack = graphics.pose();
			poseStack.pushPose();

			try {
				// Puts the origin at the rectangle's centre, lifted to z 50.
				poseStack.translate((left + right) / 2F, (top + bottom) / 2F, 50F);
				poseStack.scale(scale, scale, scale);
				// Applied in scaled units before the flip, so it moves the feet down by about half
				// the bounding-box height, which lands the model's middle on the centre.
				poseStack.translate(0F, livingEntity.getBbHeight() / 1.9F + 0.0625F, 0F);

				// atan keeps each tilt under 90 degrees however far the mouse is; an offset of 40
				// gives exactly 45 degrees.
				float xAxisRotation = (float) Math.atan(mouseYOffset / 40F);
				float yAxisRotation = (float) Math.atan(mouseXOffset / 40F);
				poseStack.mulPose(Axis.XP.rotation(xAxisRotation));
				poseStack.mulPose(Axis.YP.rotation(-yAxisRotation));
				// GUI space has y pointing down, so the entity is flipped upright.
				poseStack.mulPose(Axis.ZP.rotationDegrees(180F));

				// Saved so the finally block can put them back; otherwise the zeroed preview
				// facing would stay on the entity.
				float bodyYaw = livingEntity.getYRot();
				float bodyPitch = livingEntity.getXRot();
				float renderYawBody = livingEntity.yBodyRot;
				float oldRenderYawBody = livingEntity.yBodyRotO;
				float renderYawHead = livingEntity.yHeadRot;
				float oldRenderYawHead = livingEntity.yHeadRotO;

				// Current and previous values are both zeroed, so interpolation at any partial
				// tick yields a forward pose, and only the mouse tilt turns it.
				livingEntity.setYRot(0F);
				livingEntity.setXRot(0F);
				livingEntity.yBodyRot = 0F;
				livingEntity.yBodyRotO = 0F;
				livingEntity.yHeadRot = 0F;
				livingEntity.yHeadRotO = 0F;

				Lighting.setupForEntityInInventory();
				entityRenderDispatcher.setRenderShadow(false);
				MultiBufferSource.BufferSource bufferSource = minecraft.renderBuffers().bufferSource();

				// A black shader colour multiplies every drawn colour to black; it is reset to
				// white in the finally only when it was changed here.
				boolean changedSilhouetteShader = forceSilhouette;
				if (changedSilhouetteShader) {
					RenderSystem.setShaderColor(0F, 0F, 0F, 1F);
				}

				try {
					RenderSystem.runAsFancy(() -> entityRenderDispatcher.render(
						livingEntity,
						0D,
						0D,
						0D,
						0F,
						1F,
						poseStack,
						bufferSource,
						15728880
					));
					// Flushes the buffered vertices while this pose, scissor and lighting are
					// still active; a later flush would draw them under other state.
					bufferSource.endBatch();
				} finally {
					if (changedSilhouetteShader) {
						RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
					}
					entityRenderDispatcher.setRenderShadow(true);
					livingEntity.setYRot(bodyYaw);
					livingEntity.setXRot(bodyPitch);
					livingEntity.yBodyRot = renderYawBody;
					livingEntity.yBodyRotO = oldRenderYawBody;
					livingEntity.yHeadRot = renderYawHead;
					livingEntity.yHeadRotO = oldRenderYawHead;
					Lighting.setupFor3DItems();
				}
			} finally {
				poseStack.popPose();
			}
		} finally {
			graphics.disableScissor();
		}
	}
}
