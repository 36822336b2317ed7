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
 * Model of a silver chimaera: a blunt head, wide flat side fins and a long tapering tail built as
 * a chain (body holds tail, tail holds tail_tip). The silver, black and glow textures all use
 * this UV layout.
 */
public class SilverChimaeraModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "silver_chimaera"), "main");
	private final ModelPart silver_chimaera;
	private final ModelPart body;
	private final ModelPart fin_left;
	private final ModelPart fin_right;
	private final ModelPart tail;
	private final ModelPart tail_tip;

	/**
	 * head, fin_top and fin_bottom are not kept because setupAnim never moves them.
	 */
	public SilverChimaeraModel(ModelPart root) {
		this.silver_chimaera = root.getChild("silver_chimaera");
		this.body = silver_chimaera.getChild("body");
		this.fin_left = body.getChild("fin_left");
		this.fin_right = body.getChild("fin_right");
		this.tail = body.getChild("tail");
		this.tail_tip = tail.getChild("tail_tip");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition silver_chimaera = partdefinition.addOrReplaceChild("silver_chimaera", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		silver_chimaera.addOrReplaceChild("head", CubeListBuilder.create().texOffs(34, 0).addBox(-1.5F, -2.0F, -4.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -6.0F));

		PartDefinition body = silver_chimaera.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -2.5F, 0.0F, 4.0F, 5.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -6.0F));

		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(14, 12).addBox(0.0F, -3.0F, 0.0F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.5F, 0.5F));

		body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(20, 12).addBox(0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 2.5F, 4.0F));

		// The side fins are flat, 0 high, and hinge on the body's side edges, so a zRot raises or
		// lowers their outer edge like a wing beat.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(26, 12).addBox(0.0F, 0.0F, 0.0F, 4.0F, 0.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, 1.5F, 0.5F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(42, 12).addBox(-4.0F, 0.0F, 0.0F, 4.0F, 0.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, 1.5F, 0.5F));

		// tail pivots at z=7, the rear end of the body's 7-long box, and tail_tip at z=5, the rear
		// end of the tail's 5-long box, so every joint sits where the segment before it ends.
		PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(48, 0).addBox(-1.0F, -1.5F, 0.0F, 2.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 7.0F));

		// The thin tip carries a fin plane running its full length.
		tail.addOrReplaceChild("tail_tip", CubeListBuilder.create().texOffs(0, 12).addBox(-0.5F, -1.0F, 0.0F, 1.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
				.texOffs(22, 0).addBox(0.0F, -2.0F, 0.0F, 0.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 5.0F));

		// All texOffs above must fit inside this 64x64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// Traveling wave down the chain: each joint lags the one before it by 0.6 rad and swings
		// further, so the thin tip whips the most.
		float frequency = 0.5F;
		body.yRot = 0.052359878F * Mth.sin(frequency * pAgeInTicks); // ±3°
		tail.yRot = 0.17453292F * Mth.sin(frequency * pAgeInTicks - 0.6F); // ±10°
		tail_tip.yRot = 0.2443461F * Mth.sin(frequency * pAgeInTicks - 1.2F); // ±14°

		// The side fins beat slowly in mirror, ±15°; one beat takes 2π/0.3 ≈ 21 ticks.
		float beat = 0.2617994F * Mth.sin(0.3F * pAgeInTicks);
		fin_left.zRot = beat;
		fin_right.zRot = -beat;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		silver_chimaera.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
