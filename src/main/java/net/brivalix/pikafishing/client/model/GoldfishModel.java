/*
 * Builds a goldfish model whose root holds a head and a body as siblings at the same offset. The
 * fins and tail hang from body, and two small box groups hang from head. Only body and tail are
 * kept as fields. setupAnim yaws both with one sine, so the tail swings relative to an already
 * swaying body while the head stays still. The mesh uses a 64×64 texture.
 */
package net.brivalix.pikafishing.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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

public class GoldfishModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "goldfish"), "main");
	private final ModelPart goldfish;
	private final ModelPart body;
	private final ModelPart tail;

	/**
	 * Only the animated parts are fetched. tail must be looked up under body, where
	 * createBodyLayer attached it.
	 */
	public GoldfishModel(ModelPart root) {
		this.goldfish = root.getChild("goldfish");
		this.body = goldfish.getChild("body");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition goldfish = partdefinition.addOrReplaceChild("goldfish", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		// Head and body share the offset (0, -0.5, -5.5) but are separate children of the root, so
		// body rotation never turns the head.
		PartDefinition head = goldfish.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 12).addBox(-3.0F, -2.0F, -3.0F, 6.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -0.5F, -5.5F));

		// Negative deformation shrinks a box by that amount on every side. The 3-unit cube draws
		// 2.5 units wide and the 2-unit cube 1.4, while their texture areas stay sized for the
		// full boxes.
		PartDefinition group3 = head.addOrReplaceChild("group3", CubeListBuilder.create().texOffs(28, 21).addBox(0.75F, -2.25F, -9.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(-0.25F)).texOffs(14, 32)
				.addBox(1.825F, -1.75F, -9.075F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.3F)), PartPose.offset(0.5F, 0.5F, 5.5F));

		// Mirror of group3 across X, with its offset and box X positions negated.
		PartDefinition group2 = head.addOrReplaceChild("group2", CubeListBuilder.create().texOffs(28, 21).addBox(-3.75F, -2.25F, -9.0F, 3.0F, 3.0F, 3.0F, new CubeDeformation(-0.25F)).texOffs(14, 32)
				.addBox(-3.825F, -1.75F, -9.075F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.3F)), PartPose.offset(-0.5F, 0.5F, 5.5F));

		PartDefinition body = goldfish.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -3.0F, 0.0F, 8.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -0.5F, -5.5F));

		PartDefinition fin_top = body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(14, 21).addBox(0.0F, -2.5F, -3.5F, 0.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -3.0F, 3.5F));

		// fin_bottom holds two flat planes rolled 0.3927 rad (22.5°) with opposite signs and
		// opposite X offsets, so they splay symmetrically.
		PartDefinition fin_bottom = body.addOrReplaceChild("fin_bottom", CubeListBuilder.create(), PartPose.offset(0.0F, 3.0F, 3.5F));

		PartDefinition cube_r1 = fin_bottom.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(28, 0).addBox(-1.5F, 3.0F, -5.0F, 0.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(3.0F, -3.5F, 2.0F, 0.0F, 0.0F, -0.3927F));

		PartDefinition cube_r2 = fin_bottom.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(28, 0).addBox(1.5F, 3.0F, -5.0F, 0.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-3.0F, -3.5F, 2.0F, 0.0F, 0.0F, 0.3927F));

		// This pivot sits at X -4 and the next at X +4, the two side faces of the 8-wide body box.
		// Their inner planes are yawed ∓0.3927 rad to match.
		PartDefinition fin_left = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offset(-4.0F, 0.25F, 1.5F));

		PartDefinition cube_r3 = fin_left.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(28, 27).addBox(-5.2982F, -1.25F, -2.5537F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(4.0F, 0.25F, 4.0F, 0.0F, -0.3927F, 0.0F));

		PartDefinition fin_right = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offset(4.0F, 0.25F, 1.5F));

		PartDefinition cube_r4 = fin_right.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(28, 27).addBox(5.2982F, -1.25F, -2.5537F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-4.0F, 0.25F, 4.0F, 0.0F, 0.3927F, 0.0F));

		// The tail pivots at Z 6, the back face of the 6-deep body box. Its zero-width second box
		// is a flat 10×6 fan.
		PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(22, 12).addBox(-2.0F, -2.5F, -1.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(2, 22)
				.addBox(0.0F, -5.0F, 2.0F, 0.0F, 10.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// Side-to-side swim sway; the tail bends harder than the body.
		float sway = Mth.sin(0.75F * pAgeInTicks);
		tail.yRot = 0.2443461F * sway; // ±14°
		body.yRot = 0.034906585F * sway; // ±2°
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		// Rendering the root draws both the head and body trees with the yaws just set.
		goldfish.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
