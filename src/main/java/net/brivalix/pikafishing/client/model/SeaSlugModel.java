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
 * Model of a sea slug crawling on the bottom: a low body with two horns on its head, a gill plume
 * on its back and a flat mantle flap along each side. The renderer pulses its scale; the model
 * ripples the flaps and swings the tail.
 */
public class SeaSlugModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "sea_slug"), "main");
	private final ModelPart sea_slug;
	private final ModelPart fin_left;
	private final ModelPart fin_right;
	private final ModelPart tail;

	/**
	 * head and gills are not kept because setupAnim never moves them.
	 */
	public SeaSlugModel(ModelPart root) {
		this.sea_slug = root.getChild("sea_slug");
		ModelPart body = sea_slug.getChild("body");
		this.fin_left = body.getChild("fin_left");
		this.fin_right = body.getChild("fin_right");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The root sits at y=24, the entity's feet, so the slug rests on the ground.
		PartDefinition sea_slug = partdefinition.addOrReplaceChild("sea_slug", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// The two horns stand on top of the head box, mirrored across x=0.
		sea_slug.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 14).addBox(-1.5F, -2.0F, -2.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(20, 14).addBox(0.5F, -4.0F, -1.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(24, 14).addBox(-1.5F, -4.0F, -1.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.0F));

		PartDefinition body = sea_slug.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -2.0F, 0.0F, 3.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.0F));

		body.addOrReplaceChild("gills", CubeListBuilder.create().texOffs(10, 14).addBox(-1.5F, -2.0F, 0.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.0F, 3.5F));

		// The flaps are flat, 0 high, and hinge on the body's side edges halfway up, so a zRot
		// lifts or lowers their outer edge.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(0, 8).addBox(0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, -1.0F, 0.0F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(16, 8).addBox(-2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.5F, -1.0F, 0.0F));

		// The tail pivots at z=6, the rear end of the body's 6-long box.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 18).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

		// All texOffs above must fit inside this 32x32 texture.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// The flaps ripple ±10° in mirror; one cycle takes 2π/0.3 ≈ 21 ticks.
		float ripple = 0.17453292F * Mth.sin(0.3F * pAgeInTicks);
		fin_left.zRot = -ripple;
		fin_right.zRot = ripple;
		// The tail swings ±10° at a slower pace.
		tail.yRot = 0.17453292F * Mth.sin(0.2F * pAgeInTicks);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		sea_slug.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
