/*
 * Builds and draws a fixed chest-shaped entity model: a lid and a base under one root, each with
 * three strip-and-post bands, plus an ice part made of three flat, zero-thickness panels attached
 * to the lid. createBodyLayer defines the tree baked for LAYER_LOCATION. The constructor reads the
 * same names back from the baked root, so the two must stay in step. setupAnim does nothing.
 * getTop exposes the lid, whose pose also moves the bands and the ice panels. Rendering the root
 * draws everything.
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

public class ChestIceModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	/**
	 * Identifies this model's layer by namespace pikafishing, path chest_ice and layer name main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_ice"), "main");
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart middle2;
	/**
	 * Handle to the flat panels attached to the lid.
	 */
	private final ModelPart ice;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;

	/**
	 * Parts are fetched one level at a time, since getChild only sees direct children; ice is read
	 * from top because createBodyLayer nests it there.
	 */
	public ChestIceModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = chest.getChild("top");
		this.left = top.getChild("left");
		this.right = top.getChild("right");
		this.middle2 = top.getChild("middle2");
		this.ice = top.getChild("ice");
		this.bottom = chest.getChild("bottom");
		this.left2 = bottom.getChild("left2");
		this.right2 = bottom.getChild("right2");
		this.middle = bottom.getChild("middle");
	}

	/**
	 * The ice panels hang under this part, so any rotation of the lid carries them too.
	 */
	@Override
	public ModelPart getTop() {
		return top;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Empty root shifting all parts by 24 on y, placing the base's underside at y 24 in a
		// space where y grows downward.
		PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// The lid pivot at root (0,18,7.5) sits on the slab's rear lower edge, the slab filling
		// absolute y 10..17 and z -7..7. The two rim halves share one texture region, the second
		// mirrored, and both are inflated 0.001. The latch uses texture region (62,21).
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 0).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F,
				14.0F, new CubeDeformation(0.0F)).texOffs(0, 21).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).texOffs(0, 21).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false).texOffs(62, 21).addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -6.0F, 7.5F));

		// In top space, offset 7.75 with box x -2..0 gives x 5.75..7.75. The strip covers y
		// -8.5..-6.5 across the slab top, and the posts drop to y -1 at z -15..-13 and -2..0.
		top.addOrReplaceChild("left", CubeListBuilder.create().texOffs(58, 0).addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(8, 76).addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(16, 76).addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 6.0F, -14.5F));

		// Offset 8.25 with box x -16..-14 gives x -7.75..-5.75, matching left on the opposite
		// side.
		top.addOrReplaceChild("right", CubeListBuilder.create().texOffs(58, 38).addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(24, 76).addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(32, 76).addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 6.0F, -14.5F));

		// Offset 8 centres the band on x -1..1.
		top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(58, 55).addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(40, 76).addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(76, 72).addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));

		// Three panels each have one dimension of 0, so each is a flat sheet. With offset
		// (6.5,4,-14.75) in top space, the front sheet spans x -6.5..6.5 and y 4..8, below the lid
		// slab, in the plane z -14.75, that is absolute z -7.25, a quarter unit in front of the
		// base's front face at -7. The side sheets sit at x 7.75 and -7.75, a quarter outside the
		// slab's sides at ±7.5, and span z -14.25..-1.25.
		top.addOrReplaceChild("ice", CubeListBuilder.create().texOffs(58, 17).addBox(-13.0F, -4.0F, 0.0F, 13.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)).texOffs(0, 59).addBox(1.25F, -4.0F, 0.5F, 0.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)).texOffs(26, 59).addBox(-14.25F, -4.0F, 0.5F, 0.0F, 4.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(6.5F, 4.0F, -14.75F));

		// The base slab spans absolute y 17..24, meeting the lid slab's underside at 17.
		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 38).addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 7.5F));

		// Posts are 7.025 tall, 0.025 more than the slab, and offset z -1.5 places them at z
		// -15..-13 and -2..0, half a unit past the slab's front and back.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(62, 27).addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(70, 27).addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 0.0F, -1.5F));

		// Same x offset as right, so these posts line up under the right lid band.
		bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(52, 72).addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(60, 72).addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 0.0F, -1.5F));

		// Same x offset as middle2, centring these posts under the middle lid band.
		bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(68, 72).addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(0, 76).addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.5F));

		// Texture dimensions that the texOffs pixel coordinates above refer to.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * Leaves every part as posed, so the lid's angle comes from the layer definition or from
	 * whatever is set through getTop.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	/**
	 * Drawing chest recurses through all children, so the base, the lid, the bands and the ice
	 * panels share one light, overlay and colour.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

}
