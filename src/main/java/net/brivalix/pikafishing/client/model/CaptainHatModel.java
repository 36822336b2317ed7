/*
 * Static model of a captain's hat: a single part made of five boxes on a 64x64 texture. It has no
 * animation, so the hat always keeps the pose fixed in createBodyLayer, and renderToBuffer draws
 * that one part.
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
import net.minecraft.world.entity.Entity;

/**
 * Typed to Entity rather than a specific entity class, so any renderer can use it without casting.
 */
public class CaptainHatModel extends EntityModel<Entity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "captain_hat"), "main");
	private final ModelPart captain_hat;

	public CaptainHatModel(ModelPart root) {
		this.captain_hat = root.getChild("captain_hat");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Five boxes: a 9x3x10 base, a larger 11x4x12 block above it, a zero-height 9x0x5 plane
		// reaching forward to z -10, a thin 10x1x1 strip, and a small 2x2x1 front box. The part
		// offset lifts the whole hat 6.5 units along -y.
		partdefinition.addOrReplaceChild("captain_hat", CubeListBuilder.create().texOffs(0, 18).addBox(-5.0F, -3.0F, -5.0F, 9.0F, 3.0F, 10.0F, new CubeDeformation(0.0F))
		.texOffs(2, 2).addBox(-6.0F, -7.0F, -6.5F, 11.0F, 4.0F, 12.0F, new CubeDeformation(0.0F))
		.texOffs(0, 31).addBox(-5.0F, 0.0F, -10.0F, 9.0F, 0.0F, 5.0F, new CubeDeformation(0.0F))
		.texOffs(30, 31).addBox(-5.5F, -0.99F, -5.5F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
		.texOffs(30, 33).addBox(-1.5F, -3.5F, -6.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.5F, -6.5F, -0.25F));

		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Left empty: any movement has to come from transforms applied to the pose stack before
	 * rendering.
	 */
	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,int color) {
		captain_hat.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
