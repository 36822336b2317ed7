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
 * Model of a lionfish, shared by the red and black lionfish (both textures use this UV layout). A
 * tall spine fin runs along the back and two wide fan fins spread from the sides. body sways
 * slowly, tail bends further, and the fan fins open and close.
 */
public class LionfishModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "lionfish"), "main");
	/**
	 * Rest yaw of the fan fins, 35°. setupAnim swings them around this angle.
	 */
	private static final float FAN_YAW = 0.61086524F;
	private final ModelPart lionfish;
	private final ModelPart body;
	private final ModelPart fin_left;
	private final ModelPart fin_right;
	private final ModelPart tail;

	/**
	 * head, fin_top and fin_bottom are not kept because setupAnim never moves them.
	 */
	public LionfishModel(ModelPart root) {
		this.lionfish = root.getChild("lionfish");
		this.body = lionfish.getChild("body");
		this.fin_left = body.getChild("fin_left");
		this.fin_right = body.getChild("fin_right");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition lionfish = partdefinition.addOrReplaceChild("lionfish", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		lionfish.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 22).addBox(-1.5F, -2.0F, -3.0F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.0F));

		PartDefinition body = lionfish.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -2.5F, 0.0F, 3.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.0F));

		// The spine fin is as long as the body and 5 high, twice the body's half height.
		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(18, 0).addBox(0.0F, -5.0F, 0.0F, 0.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.5F, 0.0F));

		body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(12, 22).addBox(0.0F, 0.0F, 0.0F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 2.5F, 2.0F));

		// The fan fins mirror each other through negated x offsets and yaw.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(0, 11).addBox(0.0F, -2.0F, 0.0F, 0.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5F, 0.5F, 0.5F, 0.0F, FAN_YAW, 0.0F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(12, 11).addBox(0.0F, -2.0F, 0.0F, 0.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5F, 0.5F, 0.5F, 0.0F, -FAN_YAW, 0.0F));

		// The tail pivots at z=6, the rear end of the body's 6-long box.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(24, 11).addBox(0.0F, -2.5F, 0.0F, 0.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

		// All texOffs above must fit inside this 32x32 texture.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// A slow hovering sway: one cycle takes 2π/0.4 ≈ 15.7 ticks.
		float sway = Mth.sin(0.4F * pAgeInTicks);
		tail.yRot = 0.20943952F * sway; // ±12°
		body.yRot = 0.034906585F * sway; // ±2°

		// The fan fins open and close around their rest yaw, mirrored left to right.
		float fan = 0.17453292F * Mth.sin(0.3F * pAgeInTicks); // ±10°
		fin_left.yRot = FAN_YAW + fan;
		fin_right.yRot = -FAN_YAW - fan;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		lionfish.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
