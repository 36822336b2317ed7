/*
 * Builds and draws a fixed, unanimated chest-shaped entity model: a lid part and a base part under
 * one root, each carrying three bands made of a strip and posts, textured from a 128 by 128 image.
 * createBodyLayer defines the part tree that is baked for LAYER_LOCATION. The constructor then
 * fetches parts from the baked root by the same names, so names and nesting in both places must
 * agree. Rendering draws the root, which carries every child with it. getTop hands out the lid so
 * that code seeing only ModChestModel can pose it.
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

public class ChestGoldModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	/**
	 * Identifies this model's layer by namespace pikafishing, path chest_gold and layer name main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_gold"), "main");
	/**
	 * Root of the part tree; rendering it draws every descendant, so the other part fields are
	 * only handles into the same tree.
	 */
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart middle2;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;

	/**
	 * Each getChild searches only direct children, so parts are read parent first: chest from
	 * root, top and bottom from chest, then three bands from each.
	 */
	public ChestGoldModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = chest.getChild("top");
		this.left = top.getChild("left");
		this.right = top.getChild("right");
		this.middle2 = top.getChild("middle2");
		this.bottom = chest.getChild("bottom");
		this.left2 = bottom.getChild("left2");
		this.right2 = bottom.getChild("right2");
		this.middle = bottom.getChild("middle");
	}

	/**
	 * A pose set on the lid also moves left, right and middle2, because child parts are drawn
	 * relative to their parent.
	 */
	@Override
	public ModelPart getTop() {
		return top;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The root part holds no boxes and only shifts everything by 24 on y; model y grows
		// downward, so the base's underside (bottom box y 0) lands at y 24.
		PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// Lid: a 15x7x14 slab, a rim made of two 8x2x15 halves that share texture region (0,21)
		// with the second mirrored, each inflated by 0.001, and a 4x4x2 latch reaching z -16. The
		// pivot is at root y 18, z 7.5, while the slab spans local y -8..-1 and z -14.5..-0.5,
		// which is absolute y 10..17 and z -7..7. The pivot therefore sits on the lid's rear lower
		// edge, so a rotation about x swings the lid from the back.
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 0).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F,
				14.0F, new CubeDeformation(0.0F)).texOffs(0, 21).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).texOffs(0, 21).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false).texOffs(0, 59).addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -6.0F, 7.5F));

		// Each lid band is a 2x2x15 strip plus two 2x6x2 posts. For left, offset x 7.75 turns box
		// x -2..0 into 5.75..7.75, just past the slab edge at 7.5. The strip's y -14.5..-12.5 plus
		// 6 gives -8.5..-6.5, straddling the slab top at -8, and the posts reach down to -1 at z
		// -15..-13 and -2..0.
		top.addOrReplaceChild("left", CubeListBuilder.create().texOffs(58, 0).addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(62, 26).addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(0, 65).addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 6.0F, -14.5F));

		// Offset 8.25 with box x -16..-14 gives x -7.75..-5.75, mirroring left's position across
		// the centre.
		top.addOrReplaceChild("right", CubeListBuilder.create().texOffs(58, 38).addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(8, 68).addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(16, 68).addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 6.0F, -14.5F));

		// Offset 8 with box x -9..-7 centres this band on x -1..1.
		top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(58, 55).addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(24, 68).addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(32, 68).addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));

		// With local y -7..0 the base slab spans absolute y 17..24, so its top meets the lid
		// slab's underside at 17.
		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 38).addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 7.5F));

		// Posts are 7.025 tall against the slab's 7, so they reach 0.025 below it. Offset z -1.5
		// places them at bottom-space z -15..-13 and -2..0, 0.5 past the slab's faces at -14.5 and
		// -0.5.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(12, 59).addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(20, 59).addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(28, 59).addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(36, 59).addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(44, 59).addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(62, 17).addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.5F));

		// The texOffs values above are pixel positions within this 128 by 128 texture size.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * Sets no pose, so parts keep their layer-defined pose or whatever was last set on them, such
	 * as through getTop.
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	/**
	 * ModelPart rendering recurses into children, so drawing chest draws all parts with the same
	 * light, overlay and colour.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}

}
