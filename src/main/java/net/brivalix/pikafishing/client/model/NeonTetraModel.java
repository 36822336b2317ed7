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

/**
 * Model of a neon tetra: a slim body with a small forked tail. body sways, tail bends further from
 * the body's rear end, and the side fins flap.
 */
public class NeonTetraModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "neon_tetra"), "main");
	private final ModelPart neon_tetra;
	private final ModelPart body;
	private final ModelPart fin_left;
	private final ModelPart fin_right;
	private final ModelPart tail;

	/**
	 * head, fin_top and fin_bottom are not kept because setupAnim never moves them.
	 */
	public NeonTetraModel(ModelPart root) {
		this.neon_tetra = root.getChild("neon_tetra");
		this.body = neon_tetra.getChild("body");
		this.fin_left = body.getChild("fin_left");
		this.fin_right = body.getChild("fin_right");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition neon_tetra = partdefinition.addOrReplaceChild("neon_tetra", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		neon_tetra.addOrReplaceChild("head", CubeListBuilder.create().texOffs(20, 0).addBox(-1.0F, -1.0F, -2.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.0F));

		PartDefinition body = neon_tetra.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -1.5F, 0.0F, 2.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.0F));

		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(28, 0).addBox(0.0F, -2.0F, 0.0F, 0.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.5F, 2.0F));

		body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(0, 8).addBox(0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 1.5F, 2.5F));

		// The side fins mirror each other through negated x offsets and yaw.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(4, 8).addBox(0.0F, -0.5F, 0.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, 0.5F, 0.5F, 0.0F, 0.3927F, 0.0F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(8, 8).addBox(0.0F, -0.5F, 0.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, 0.5F, 0.5F, 0.0F, -0.3927F, 0.0F));

		// The tail pivots at z=5, the rear end of the body's 5-long box.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(14, 0).addBox(0.0F, -1.5F, 0.0F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 5.0F));

		// All texOffs above must fit inside this 32x32 texture.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// One sway cycle takes 2π/0.8 ≈ 7.9 ticks; the tail bends harder than the body.
		float sway = Mth.sin(0.8F * pAgeInTicks);
		tail.yRot = 0.2792527F * sway; // ±16°
		body.yRot = 0.052359878F * sway; // ±3°

		float flap = 0.34906584F * Mth.sin(1.0F * pAgeInTicks); // ±20°
		fin_left.zRot = flap;
		fin_right.zRot = -flap;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		neon_tetra.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
