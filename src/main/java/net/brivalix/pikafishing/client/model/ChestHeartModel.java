/*
 * Builds and draws a fixed chest-shaped entity model: a lid and a base under one root, each with
 * three strip-and-post bands, plus a heart part with three rotated children attached to the lid.
 * createBodyLayer defines the tree baked for LAYER_LOCATION. The constructor reads parts back from
 * the baked root by name, so names and nesting must match. Nothing is animated here. getTop
 * exposes the lid, and because heart hangs under it, any pose applied to the lid carries the heart
 * along. Rendering the root draws every part.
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
import net.minecraft.world.entity.Entity;

public class ChestHeartModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	/**
	 * Identifies this model's layer by namespace pikafishing, path chest_heart and layer name
	 * main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_heart"), "main");
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart middle2;
	/**
	 * Handle to the decoration under top; its three rotated children get no fields and render only
	 * through it.
	 */
	private final ModelPart heart;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;

	/**
	 * getChild looks only one level down, so heart must be read from top, where createBodyLayer
	 * attaches it, not from chest or root.
	 */
	public ChestHeartModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = chest.getChild("top");
		this.left = top.getChild("left");
		this.right = top.getChild("right");
		this.middle2 = top.getChild("middle2");
		this.heart = top.getChild("heart");
		this.bottom = chest.getChild("bottom");
		this.left2 = bottom.getChild("left2");
		this.right2 = bottom.getChild("right2");
		this.middle = bottom.getChild("middle");
	}

	/**
	 * Posing this part moves the bands and the heart with it, since all of them are its children.
	 */
	@Override
	public ModelPart getTop() {
		return top;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Empty root that only offsets everything by 24 on y, the base's underside height in this
		// model space, where y grows downward.
		PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// The lid pivot at root y 18, z 7.5 lies on the rear lower edge of the slab, which spans
		// absolute y 10..17 and z -7..7. The rim halves are inflated 0.001, and the second is
		// mirrored onto the same texture region. The latch here uses texture region (40,59).
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 0).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F,
				14.0F, new CubeDeformation(0.0F)).texOffs(0, 21).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).texOffs(0, 21).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false).texOffs(40, 59).addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -6.0F, 7.5F));

		// In top space, offset 7.75 with box x -2..0 gives x 5.75..7.75. The strip's y
		// -14.5..-12.5 plus 6 gives -8.5..-6.5, lying across the slab top at -8, and the posts
		// span y -7..-1 at the front and back.
		top.addOrReplaceChild("left", CubeListBuilder.create().texOffs(58, 0).addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(0, 71).addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(8, 71).addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 6.0F, -14.5F));

		// Offset 8.25 puts box x -16..-14 at -7.75..-5.75, the left band's position reflected
		// across x 0.
		top.addOrReplaceChild("right", CubeListBuilder.create().texOffs(58, 38).addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(16, 71).addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(56, 72).addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 6.0F, -14.5F));

		// Offset 8 centres this band on x -1..1.
		top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(58, 55).addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(64, 72).addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(72, 72).addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));

		// Offset (-4.5,-8,-9) in top space turns the two 3x2x3 boxes into x -7.5..-4.5 and
		// 4.5..7.5, y -10..-8 and z -9..-6, so they rest on the slab's top face at y -8 along its
		// side edges.
		PartDefinition heart = top.addOrReplaceChild("heart", CubeListBuilder.create().texOffs(62, 17).addBox(-3.0F, -2.0F, 0.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).texOffs(62, 22).addBox(9.0F, -2.0F, 0.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, -8.0F, -9.0F));

		// A zero-depth 12x12 panel rotated 0.7854 rad (a quarter of pi, 45 degrees) about z, so
		// the square stands on a corner at its pivot. In top space that pivot is -4.5+4.5, -8+16,
		// -9-6.5, giving (0, 8, -15.5), centred in x and half a unit in front of the rim's front
		// at -15.
		heart.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 59).addBox(-12.0F, -12.0F, 0.0F, 12.0F, 12.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.5F, 16.0F, -6.5F, 0.0F, 0.0F, 0.7854F));

		// Rotated -0.7854 rad about y; like cube_r3 it is turned 45 degrees in the horizontal
		// plane about its own pivot.
		heart.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(74, 17).addBox(-2.0F, -2.0F, 0.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.9F, 0.0F, 2.15F, 0.0F, -0.7854F, 0.0F));

		heart.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(24, 59).addBox(-3.0F, -2.0F, 0.0F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(6.5F, 0.0F, 0.75F, 0.0F, -0.7854F, 0.0F));

		// Base slab spans absolute y 17..24, so its top meets the lid slab's underside at 17.
		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 38).addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 7.5F));

		// Posts 7.025 tall run 0.025 below the 7-high slab. Offset z -1.5 puts them at z -15..-13
		// and -2..0, 0.5 beyond the slab's front and back faces.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(62, 27).addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(40, 65).addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(48, 65).addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(24, 66).addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(32, 66).addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(70, 27).addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.5F));

		// Texture width and height against which every texOffs above is measured.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * No pose is set here; parts keep their layer pose or any pose set on them through getTop.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	/**
	 * Rendering recurses from chest into every child, including the heart's rotated pieces.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

}
