/*
 * Builds and animates the arowana's cube model. createBodyLayer defines the part tree on a 128x128
 * texture, the constructor fetches the animated parts from the baked root by name, setupAnim sways
 * the body and tail from the entity's age, and renderToBuffer draws the whole tree from the root
 * part. The names passed to getChild must match the names given in createBodyLayer, and their
 * nesting must match too, or the lookup fails when the model is built.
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

public class ArowanaModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "arowana"), "main");
	/**
	 * Root of the part tree; rendering it draws every child with its current pose.
	 */
	private final ModelPart arowana;
	private final ModelPart body;
	private final ModelPart tail;

	public ArowanaModel(ModelPart root) {
		this.arowana = root.getChild("arowana");
		this.body = this.arowana.getChild("body");
		// The tail is a child of body, so its rotation adds to the body's rotation rather than
		// replacing it.
		this.tail = this.body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Empty grouping part that only places the pivot 16 units along y; every other part hangs
		// off it.
		PartDefinition arowana = partdefinition.addOrReplaceChild("arowana", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		// The head sits at z -12.5, the front edge of the body, since the body box runs from z 0
		// to 19 relative to that same offset.
		PartDefinition head = arowana.addOrReplaceChild("head", CubeListBuilder.create().texOffs(46, 17).addBox(-1.5F, -3.0F, -4.0F, 3.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(58, 48).addBox(-1.5F, -3.0F, -6.0F, 3.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.0F, -12.5F));

		head.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(6, 65).addBox(-0.9F, -2.0F, -1.0F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(6, 65).addBox(-2.6F, -2.0F, -1.0F, 1.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(1.25F, -0.25F, -7.0F));

		// Besides the solid 4x9x19 box, two zero-width planes lie on the body's side faces at x =
		// 2 and x = -2. The 0.01 inflation pushes each plane just outside the box so its texture
		// does not fight with the box face. The right-hand plane is mirrored so the shared texture
		// faces outward on both sides.
		PartDefinition body = arowana.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -4.0F, 0.0F, 4.0F, 9.0F, 19.0F, new CubeDeformation(0.0F))
		.texOffs(0, 28).mirror().addBox(2.0F, -4.0F, 0.0F, 0.0F, 9.0F, 19.0F, new CubeDeformation(0.01F)).mirror(false)
		.texOffs(0, 28).addBox(-2.0F, -4.0F, 0.0F, 0.0F, 9.0F, 19.0F, new CubeDeformation(0.01F)), PartPose.offset(0.0F, -1.5F, -12.5F));

		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(38, 48).addBox(-0.01F, -6.0F, -4.5F, 0.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -1.5F, 17.5F));

		PartDefinition fin_bottom = body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(46, 0).addBox(-0.01F, -1.0F, -5.5F, 0.0F, 6.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 2.5F, 17.5F));

		// A rotation of -0.3927 rad is -22.5 degrees about x, which tilts this fin piece against
		// its parent fin.
		fin_bottom.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(38, 54).addBox(-0.01F, 1.1376F, -9.7737F, 0.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, -6.0F, -0.3927F, 0.0F, 0.0F));

		PartDefinition fin_left = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offset(2.0F, 0.5F, 2.5F));

		// The left and right fins use the same texture region with opposite x positions and y
		// rotations (+0.3927 and -0.3927 rad), which makes them mirror images.
		fin_left.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 56).addBox(5.8984F, -1.0F, -9.0069F, 0.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 1.0F, 9.0F, 0.0F, 0.3927F, 0.0F));

		PartDefinition fin_right = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offset(-2.0F, 0.5F, 2.5F));

		fin_right.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(0, 56).addBox(-5.8984F, -1.0F, -9.0069F, 0.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 1.0F, 9.0F, 0.0F, -0.3927F, 0.0F));

		// The pivot at z 19 is the body box's rear end, so the tail hinges where the body stops.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(18, 56).addBox(-1.5F, -2.0F, 0.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
		.texOffs(38, 28).addBox(0.0F, -4.5F, 2.0F, 0.0F, 9.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 19.0F));

		// The 128x128 size must match the texture file, because every texOffs above is a pixel
		// position within it.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Swimming sway: tail swings about 10 degrees, body about 2.5 degrees
		float f = Mth.sin(0.55f * ageInTicks);
		this.tail.yRot = 0.1745329252f * f;
		this.body.yRot = 0.04363323f * f;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,  int color) {
		arowana.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
