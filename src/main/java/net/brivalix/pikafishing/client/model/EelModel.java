/*
 * Defines an eel model whose root holds a head and a body, with body leading to body2, body3 and
 * tail, each part the child of the one before. createBodyLayer builds that mesh. The constructor
 * fetches the animated links by the same child names. setupAnim yaws each link every frame, and
 * because of the nesting a turn on body also carries everything behind it, so the yaws stack
 * toward the tail.
 */
package net.brivalix.pikafishing.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.client.renderer.PlaqueSpecimenEntityRenderer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class EelModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "eel"), "main");
	private final ModelPart eel;
	private final ModelPart body;
	private final ModelPart body2;
	private final ModelPart body3;
	private final ModelPart tail;

	/**
	 * Walks the tree by name, following the nesting (body2 is found under body, not the root).
	 * Each name must match one added in createBodyLayer.
	 */
	public EelModel(ModelPart root) {
		this.eel = root.getChild("eel");
		this.body = eel.getChild("body");
		this.body2 = body.getChild("body2");
		this.body3 = body2.getChild("body3");
		this.tail = body3.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition eel = partdefinition.addOrReplaceChild("eel", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		// The head hangs from the root, not from body, so it stays still while the body chain
		// sways. The second box repeats the first with a 0.01 inflation, so it sits just outside
		// it and draws from another texture area.
		PartDefinition head = eel.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.5F, -4.925F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(0, 30).addBox(-1.5F, -1.5F, -4.925F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.offset(0.0F, 0.0F, -8.5F));

		// Two copies of one box, inflated 0.02 and 0.01 and drawn from different texture areas,
		// nest one inside the other without sharing faces.
		PartDefinition body = eel.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 38).addBox(-1.475F, -1.575F, 0.05F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.02F))
				.texOffs(0, 8).addBox(-1.475F, -1.575F, 0.05F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.offset(-0.025F, 0.075F, -8.5F));

		PartDefinition fin_left = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offset(1.525F, 0.425F, 2.5F));

		// This zero-width box is a flat fin plane tilted 0.3927 rad (22.5°) about Z. The right fin
		// mirrors both the offset and the sign.
		PartDefinition cube_r1 = fin_left.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(26, 11).addBox(-2.0F, -2.0F, 0.0F, 0.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.5F, 0.5F, -1.925F, 0.0F, 0.0F, -0.3927F));

		PartDefinition fin_right = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offset(-1.475F, 0.425F, 2.5F));

		PartDefinition cube_r2 = fin_right.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(26, 11).addBox(2.0F, -2.0F, 0.0F, 0.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.5F, 0.5F, -1.925F, 0.0F, 0.0F, 0.3927F));

		// A Z offset of 5 places each segment at the back end of its 5-deep parent box, so the
		// chain pivots at the joints.
		PartDefinition body2 = body.addOrReplaceChild("body2", CubeListBuilder.create().texOffs(0, 16).addBox(-1.45F, -1.5F, 0.05F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)).texOffs(0, 24)
				.addBox(0.05F, -2.5F, 0.05F, 0.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)).texOffs(0, 46).addBox(-1.45F, -1.5F, 0.025F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.offset(-0.025F, -0.075F, 5.0F));

		PartDefinition body3 = body2.addOrReplaceChild("body3", CubeListBuilder.create().texOffs(0, 8).addBox(-1.475F, -1.475F, 0.05F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.01F)).texOffs(16, 11)
				.addBox(0.025F, -2.475F, 0.05F, 0.0F, 5.0F, 5.0F, new CubeDeformation(0.01F)).texOffs(0, 38).addBox(-1.475F, -1.475F, 0.05F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.02F)), PartPose.offset(0.025F,
				-0.025F, 5.0F));

		PartDefinition tail = body3.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 16).addBox(-1.5F, -1.5011F, 0.0673F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)).texOffs(16, 0)
				.addBox(0.0F, -2.5011F, -0.1077F, 0.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)).texOffs(16, 21).addBox(0.0F, -1.45F, 3.925F, 0.0F, 3.0F, 5.0F, new CubeDeformation(0.01F)).texOffs(0, 46)
				.addBox(-1.5F, -1.5F, 0.075F, 3.0F, 3.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.offset(0.025F, 0.025F, 5.0F));

		// Every texOffs in this mesh is laid out on a 64×64 sheet.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// Static eel (specimen): held straight, no swimming animation.
		if (PlaqueSpecimenEntityRenderer.isStaticSpecimen(pEntity)) {
			// Rotations persist on the ModelPart fields between calls, so a specimen has each
			// animated yaw set back to zero instead of keeping whatever the last animated frame
			// left.
			body.yRot = 0.0F;
			body2.yRot = 0.0F;
			body3.yRot = 0.0F;
			tail.yRot = 0.0F;
			return;
		}

		// 0.13962634 rad is 8°, and with frequency 0.5 one full sway takes 2π/0.5 ≈ 12.6 ticks.
		float amplitude = 0.13962634F;
		float frequency = 0.5F;

		// Traveling wave: each segment's bend trails the previous one.
		body.yRot = amplitude * Mth.sin(frequency * pAgeInTicks);
		// Each 0.6 rad lag delays a segment by 1.2 ticks. At age 0: body 0, body2 ≈ -0.079, body3
		// ≈ -0.130 and tail ≈ -0.136 rad. Since yaws stack down the chain, the tail's total turn
		// is at most 4 × 8° = 32°.
		body2.yRot = amplitude * Mth.sin(frequency * pAgeInTicks - 0.6F);
		body3.yRot = amplitude * Mth.sin(frequency * pAgeInTicks - 1.2F);
		tail.yRot = amplitude * Mth.sin(frequency * pAgeInTicks - 1.8F);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		// Rendering the root draws the whole tree, head and fins included, with the yaws setupAnim
		// just set.
		eel.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
