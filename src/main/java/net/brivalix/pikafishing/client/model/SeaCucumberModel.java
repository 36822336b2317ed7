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
 * Model of a sea cucumber lying on the bottom: a long body with a ridge of papillae on its back,
 * a ring of mouth tentacles in front and a short rear segment. The renderer pulses its scale, so
 * the model only bends slowly from side to side.
 */
public class SeaCucumberModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "sea_cucumber"), "main");
	private final ModelPart sea_cucumber;
	private final ModelPart body;
	private final ModelPart tail;

	/**
	 * head and spikes are not kept because setupAnim never moves them.
	 */
	public SeaCucumberModel(ModelPart root) {
		this.sea_cucumber = root.getChild("sea_cucumber");
		this.body = sea_cucumber.getChild("body");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The root sits at y=24, the entity's feet, so the body rests on the ground.
		PartDefinition sea_cucumber = partdefinition.addOrReplaceChild("sea_cucumber", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// head and body share the pivot (0, 0, -3.5), so the body bends about the point where it
		// meets the tentacles.
		sea_cucumber.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 17).addBox(-1.5F, -2.5F, -1.0F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.5F));

		PartDefinition body = sea_cucumber.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -3.0F, 0.0F, 4.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.5F));

		body.addOrReplaceChild("spikes", CubeListBuilder.create().texOffs(0, 10).addBox(-1.0F, -1.0F, 0.0F, 2.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -3.0F, 0.5F));

		// The tail pivots at z=7, the rear end of the body's 7-long box.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(16, 10).addBox(-1.5F, -2.5F, 0.0F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 7.0F));

		// All texOffs above must fit inside this 32x32 texture.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// A slow crawl: one bend takes 2π/0.15 ≈ 42 ticks, and the tail lags the body by 0.6 rad.
		body.yRot = 0.034906585F * Mth.sin(0.15F * pAgeInTicks); // ±2°
		tail.yRot = 0.13089969F * Mth.sin(0.15F * pAgeInTicks - 0.6F); // ±7.5°
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		sea_cucumber.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
