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
 * Model of a slimefish, shared with the magmafish (both textures use this UV layout). Like a
 * slime, an outer jelly box holds a smaller inner core; the renderers draw it translucent, so the
 * core shows through. body sways, tail bends further and the side fins flap.
 */
public class SlimefishModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "slimefish"), "main");
	private final ModelPart slimefish;
	private final ModelPart body;
	private final ModelPart fin_left;
	private final ModelPart fin_right;
	private final ModelPart tail;

	/**
	 * head, inner and fin_top are not kept because setupAnim never moves them.
	 */
	public SlimefishModel(ModelPart root) {
		this.slimefish = root.getChild("slimefish");
		this.body = slimefish.getChild("body");
		this.fin_left = body.getChild("fin_left");
		this.fin_right = body.getChild("fin_right");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition slimefish = partdefinition.addOrReplaceChild("slimefish", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		slimefish.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 14).addBox(-2.5F, -2.5F, -2.0F, 5.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -4.0F));

		PartDefinition body = slimefish.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -4.0F));

		// The core is inset by one unit on every side of the 6x6x8 jelly box and sways with it.
		body.addOrReplaceChild("inner", CubeListBuilder.create().texOffs(28, 0).addBox(-2.0F, -2.0F, 1.0F, 4.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(14, 14).addBox(0.0F, -2.0F, 0.0F, 0.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -3.0F, 2.0F));

		// The side fins mirror each other through negated x offsets and yaw.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(22, 14).addBox(0.0F, -1.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, 1.0F, 1.0F, 0.0F, 0.3927F, 0.0F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(28, 14).addBox(0.0F, -1.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 1.0F, 1.0F, 0.0F, -0.3927F, 0.0F));

		// The tail pivots at z=8, the rear end of the body's 8-long box.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(48, 0).addBox(0.0F, -2.5F, 0.0F, 0.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 8.0F));

		// All texOffs above must fit inside this 64x64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// One sway cycle takes 2π/0.6 ≈ 10.5 ticks, in step with the renderer's body wobble.
		float sway = Mth.sin(0.6F * pAgeInTicks);
		tail.yRot = 0.2792527F * sway; // ±16°
		body.yRot = 0.034906585F * sway; // ±2°

		float flap = 0.34906584F * Mth.sin(0.8F * pAgeInTicks); // ±20°
		fin_left.zRot = flap;
		fin_right.zRot = -flap;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		slimefish.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
