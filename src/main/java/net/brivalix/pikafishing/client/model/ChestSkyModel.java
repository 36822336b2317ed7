/*
 * Builds and draws a chest mesh of a hinged lid and a base, each banded by three 2-unit straps,
 * with a flat sheet on the lid front. createBodyLayer defines the part tree on a 128 by 128
 * texture, and the constructor resolves the baked tree by the same names, so the two change
 * together. Only the chest root is rendered; it holds every other part.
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

public class ChestSkyModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_sky"), "main");
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart middle2;
	private final ModelPart sky;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;

	/**
	 * Each getChild steps one level down the tree from createBodyLayer, so renaming a part there
	 * needs the same change here.
	 */
	public ChestSkyModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = chest.getChild("top");
		this.left = top.getChild("left");
		this.right = top.getChild("right");
		this.middle2 = top.getChild("middle2");
		this.sky = top.getChild("sky");
		this.bottom = chest.getChild("bottom");
		this.left2 = bottom.getChild("left2");
		this.right2 = bottom.getChild("right2");
		this.middle = bottom.getChild("middle");
	}

	@Override
	public ModelPart getTop() {
		return top;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The root is pushed 24 down Y, and model Y grows downward, so the boxes below use
		// negative Y to build up from it.
		PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// The lid pivot, 6 up and 7.5 back, puts its body at chest Y -14..-7, resting on the base
		// top at -7. The mirrored rim halves share one texture region. The latch box spans X -1..3
		// and reaches Z -16, one unit past the rim.
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 0).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
				.texOffs(0, 21).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F))
				.texOffs(0, 21).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false)
				.texOffs(16, 59).addBox(-1.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 7.5F));

		// Strap trace: X 7.75 + (-2..0) = 5.75..7.75. Y 6 + (-14.5..-12.5) = -8.5..-6.5, just
		// above the lid top. Z -14.5 + (-0.5..14.5) = -15..0. Posts hang at both ends.
		top.addOrReplaceChild("left", CubeListBuilder.create().texOffs(58, 0).addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(0, 66).addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(8, 66).addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 6.0F, -14.5F));

		top.addOrReplaceChild("right", CubeListBuilder.create().texOffs(58, 38).addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(24, 68).addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(32, 68).addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 6.0F, -14.5F));

		top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(58, 55).addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(40, 68).addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(48, 68).addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));

		// Zero-depth 8x7 sheet: offset (2,1,-15.5) plus box X -8..0, Y -7..0 spans lid X -6..2 and
		// Y -6..1 at Z -15.5, half a unit in front of the rim.
		top.addOrReplaceChild("sky", CubeListBuilder.create().texOffs(0, 59).addBox(-8.0F, -7.0F, 0.0F, 8.0F, 7.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, 1.0F, -15.5F));

		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 38).addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 7.5F));

		// Base posts reach chest Z -7.5..-5.5 and 5.5..7.5, beneath the lid strap posts; at 7.025
		// tall they end 0.025 below the base.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(28, 59).addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(36, 59).addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(44, 59).addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(62, 17).addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(62, 26).addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(16, 65).addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.5F));
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
		// Render recurses into children, so this call draws every part.
		chest.render(poseStack, buffer, packedLight, packedOverlay, color);
	}
}
