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
 * Model of an anglerfish: a wide head with a hinged jaw and a lure on a stalk, over a shorter body.
 * body sways, tail bends further, the jaw slowly opens and shuts and the lure bobs.
 */
public class AnglerfishModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "anglerfish"), "main");
	/**
	 * Rest pitch of the lure stalk, 30° forward. setupAnim bobs it around this angle.
	 */
	private static final float LURE_PITCH = 0.5235988F;
	private final ModelPart anglerfish;
	private final ModelPart jaw;
	private final ModelPart lure;
	private final ModelPart body;
	private final ModelPart tail;

	/**
	 * jaw and lure hang under head, which is a sibling of body, so the body sway never moves the
	 * head. The fins are not kept because setupAnim never moves them.
	 */
	public AnglerfishModel(ModelPart root) {
		this.anglerfish = root.getChild("anglerfish");
		ModelPart head = anglerfish.getChild("head");
		this.jaw = head.getChild("jaw");
		this.lure = head.getChild("lure");
		this.body = anglerfish.getChild("body");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition anglerfish = partdefinition.addOrReplaceChild("anglerfish", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		PartDefinition head = anglerfish.addOrReplaceChild("head", CubeListBuilder.create().texOffs(24, 0).addBox(-3.5F, -3.0F, -5.0F, 7.0F, 5.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -4.0F));

		// The jaw hinges at the head's rear bottom edge, so a positive xRot drops its front.
		head.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(0, 11).addBox(-3.5F, 0.0F, -5.0F, 7.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 2.0F, 0.0F));

		// A 5-long stalk with a 2x2x2 bulb at its tip, rooted on top of the head near its front.
		head.addOrReplaceChild("lure", CubeListBuilder.create().texOffs(24, 11).addBox(-0.5F, -5.0F, -0.5F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(54, 11).addBox(-1.0F, -7.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -3.0F, -4.0F, LURE_PITCH, 0.0F, 0.0F));

		PartDefinition body = anglerfish.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -2.5F, 0.0F, 6.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -4.0F));

		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(28, 11).addBox(0.0F, -2.0F, 0.0F, 0.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.5F, 1.5F));

		body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(48, 11).addBox(0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 2.5F, 2.5F));

		// The side fins mirror each other through negated x offsets and yaw.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(36, 11).addBox(0.0F, -1.0F, 0.0F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, 1.0F, 0.5F, 0.0F, 0.3927F, 0.0F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(42, 11).addBox(0.0F, -1.0F, 0.0F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 1.0F, 0.5F, 0.0F, -0.3927F, 0.0F));

		// The tail pivots at z=6, the rear end of the body's 6-long box.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(48, 0).addBox(0.0F, -3.0F, 0.0F, 0.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

		// All texOffs above must fit inside this 64x64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// A slow, heavy sway: one cycle takes 2π/0.5 ≈ 12.6 ticks.
		float sway = Mth.sin(0.5F * pAgeInTicks);
		tail.yRot = 0.2443461F * sway; // ±14°
		body.yRot = 0.034906585F * sway; // ±2°

		// The jaw opens from shut to 10° and back about every 63 ticks (2π/0.1).
		jaw.xRot = 0.08726646F * (1.0F + Mth.sin(0.1F * pAgeInTicks));
		// The lure bobs ±5° around its rest pitch.
		lure.xRot = LURE_PITCH + 0.08726646F * Mth.sin(0.25F * pAgeInTicks);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		anglerfish.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
