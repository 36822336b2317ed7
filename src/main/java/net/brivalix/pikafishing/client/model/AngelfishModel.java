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
 * Model of an angelfish: a narrow, tall body with long top and bottom fins. body sways side to
 * side, tail bends further from the body's rear end, and the two side fins flap.
 */
public class AngelfishModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "angelfish"), "main");
	private final ModelPart angelfish;
	private final ModelPart body;
	private final ModelPart fin_left;
	private final ModelPart fin_right;
	private final ModelPart tail;

	/**
	 * head, fin_top and fin_bottom are not kept because setupAnim never moves them.
	 */
	public AngelfishModel(ModelPart root) {
		this.angelfish = root.getChild("angelfish");
		this.body = angelfish.getChild("body");
		this.fin_left = body.getChild("fin_left");
		this.fin_right = body.getChild("fin_right");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition angelfish = partdefinition.addOrReplaceChild("angelfish", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		// head and body share the pivot (0, 0, -3), so the body turns about the point where it
		// meets the head.
		angelfish.addOrReplaceChild("head", CubeListBuilder.create().texOffs(20, 12).addBox(-1.0F, -2.5F, -3.0F, 2.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.0F));

		PartDefinition body = angelfish.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -3.0F, 0.0F, 2.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -3.0F));

		// The top and bottom fins are flat planes 4 high, so the fish stands 14 high from fin tip
		// to fin tip, inside its 0.75-block box.
		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(0, 12).addBox(0.0F, -4.0F, 0.0F, 0.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -3.0F, 0.5F));

		body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(10, 12).addBox(0.0F, 0.0F, 0.0F, 0.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 3.0F, 0.5F));

		// The side fins start yawed ±0.3927 rad (22.5°). setupAnim only writes zRot, so this base
		// yaw stays and the flap happens on top of it.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(0, 21).addBox(0.0F, -1.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, 1.0F, 0.5F, 0.0F, 0.3927F, 0.0F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(6, 21).addBox(0.0F, -1.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.0F, 1.0F, 0.5F, 0.0F, -0.3927F, 0.0F));

		// The tail pivots at z=6, the rear end of the body's 6-long box.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(16, 0).addBox(0.0F, -3.0F, 0.0F, 0.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 6.0F));

		// All texOffs above must fit inside this 32x32 texture.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// Side-to-side swim sway; the tail bends harder than the body.
		float sway = Mth.sin(0.6F * pAgeInTicks);
		tail.yRot = 0.2443461F * sway; // ±14°
		body.yRot = 0.034906585F * sway; // ±2°

		// Both side fins flap symmetrically; negating the right fin mirrors it.
		float flap = 0.34906584F * Mth.sin(0.8F * pAgeInTicks); // ±20°
		fin_left.zRot = flap;
		fin_right.zRot = -flap;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		angelfish.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
