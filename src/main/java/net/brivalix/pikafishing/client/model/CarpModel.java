/*
 * Builds and animates the carp's cube model. createBodyLayer defines a part tree of head, eyes,
 * body, fins and tail on a 64x64 texture. The constructor fetches those parts from the baked root
 * by name. setupAnim sways only the body and tail, based on the entity's age, and renderToBuffer
 * draws everything from the root part. Part names and nesting must stay the same in
 * createBodyLayer and the constructor, or the lookups fail when the model is built.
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

public class CarpModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "carp"), "main");
	/**
	 * Root of the part tree; rendering it draws every child.
	 */
	private final ModelPart carp;
	private final ModelPart head;
	private final ModelPart eyes;
	private final ModelPart body;
	private final ModelPart fin_top;
	private final ModelPart fin_bottom;
	private final ModelPart bone;
	private final ModelPart fin_left;
	private final ModelPart fin_right;
	private final ModelPart tail;

	/**
	 * Each lookup follows the real nesting: eyes under head, bone under fin_bottom, and fins and
	 * tail under body. Fetching a part from the wrong parent fails even if the name exists
	 * elsewhere in the tree.
	 */
	public CarpModel(ModelPart root) {
		this.carp = root.getChild("carp");
		this.head = this.carp.getChild("head");
		this.eyes = this.head.getChild("eyes");
		this.body = this.carp.getChild("body");
		this.fin_top = this.body.getChild("fin_top");
		this.fin_bottom = this.body.getChild("fin_bottom");
		this.bone = this.fin_bottom.getChild("bone");
		this.fin_left = this.body.getChild("fin_left");
		this.fin_right = this.body.getChild("fin_right");
		this.tail = this.body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Empty grouping part that sets the shared pivot 16 units along y.
		PartDefinition carp = partdefinition.addOrReplaceChild("carp", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		// The head box runs from z -12.375 to -8.375 in carp space, which sits just in front of
		// the body box starting at about z -8.625.
		PartDefinition head = carp.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 33).addBox(-1.5F, -2.5F, -3.975F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.25F, -8.4F));

		// The 0.075 and 0.1 inflations grow the eye boxes slightly so they stand out from the head
		// surface instead of overlapping it.
		head.addOrReplaceChild("eyes", CubeListBuilder.create().texOffs(34, 9).addBox(-2.45F, -4.2F, -2.875F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.075F))
		.texOffs(20, 36).addBox(-2.45F, -3.7F, -2.325F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.1F)), PartPose.offset(0.95F, 2.375F, 0.55F));

		PartDefinition body = carp.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -3.5F, -0.125F, 4.0F, 6.0F, 13.0F, new CubeDeformation(0.0F))
		.texOffs(5, 5).addBox(-2.0F, -4.5F, -0.125F, 4.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.5F, -8.5F));

		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(0, 31).addBox(-1.75F, -4.0F, -5.375F, 0.0F, 4.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offset(1.75F, -2.0F, 8.5F));

		PartDefinition fin_bottom = body.addOrReplaceChild("fin_bottom", CubeListBuilder.create(), PartPose.offset(0.0F, 2.5F, 6.5F));

		// This fin and the next share one texture region and tilt 22.5 degrees (0.3927 rad) in
		// opposite directions about z, which splays them outward like a pair.
		fin_bottom.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(14, 33).addBox(-1.5F, 0.6432F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -0.125F, 0.0F, 0.0F, 0.3927F));

		fin_bottom.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(14, 33).addBox(1.5F, 0.6432F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -0.125F, 0.0F, 0.0F, -0.3927F));

		fin_bottom.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(34, 32).addBox(-1.51F, -1.0F, 5.625F, 0.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, 0.0F, -2.25F));

		PartDefinition fin_left = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offset(2.0F, 2.0F, 0.6F));

		// The side fins mirror each other through opposite x offsets and y rotations of ±0.3927
		// rad.
		fin_left.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(34, 12).addBox(-0.0131F, -2.0F, 0.077F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.5F, -0.225F, 0.0F, 0.3927F, 0.0F));

		PartDefinition fin_right = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offset(-2.0F, 2.0F, 0.6F));

		fin_right.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(34, 12).addBox(0.0131F, -2.0F, 0.077F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.5F, -0.225F, 0.0F, -0.3927F, 0.0F));

		// The pivot at z 12.85 is next to the body box's rear face at 12.875, so rotating the tail
		// hinges it at the end of the body.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(32, 20).addBox(-2.0F, -2.0F, 0.025F, 2.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
		.texOffs(20, 21).addBox(-1.0F, -4.0F, 3.025F, 0.0F, 8.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, 0.0F, 12.85F));

		// The 64x64 size must match the texture file, since every texOffs above is a pixel
		// position within it.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Swimming sway: tail swings about 16 degrees, body about 3 degrees
		float f = Mth.sin(0.6f * ageInTicks);
		this.tail.yRot = 0.279252680f * f;
		this.body.yRot = 0.0523598776f * f;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		carp.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
