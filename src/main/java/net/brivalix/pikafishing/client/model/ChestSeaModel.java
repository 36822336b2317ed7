/*
 * Builds and draws a chest mesh of a lid and a base, each banded by three 2-unit straps, plus
 * 0.1-inflated copies of the outer straps and a flat diamond sheet on the front. createBodyLayer
 * defines the part tree on a 128 by 128 texture, and the constructor resolves the baked tree by
 * the same names, so both must change together. Rendering draws only the chest root, which holds
 * every other part.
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

public class ChestSeaModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_sea"), "main");
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left3;
	private final ModelPart right3;
	private final ModelPart middle2;
	private final ModelPart sea2;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;
	private final ModelPart sea;
	private final ModelPart left4;
	private final ModelPart right4;

	/**
	 * Each lookup goes one level down the tree from createBodyLayer, so a part renamed or moved
	 * there breaks the matching getChild here.
	 */
	public ChestSeaModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = chest.getChild("top");
		this.left3 = top.getChild("left3");
		this.right3 = top.getChild("right3");
		this.middle2 = top.getChild("middle2");
		this.sea2 = top.getChild("sea2");
		this.left = sea2.getChild("left");
		this.right = sea2.getChild("right");
		this.bottom = chest.getChild("bottom");
		this.left2 = bottom.getChild("left2");
		this.right2 = bottom.getChild("right2");
		this.middle = bottom.getChild("middle");
		this.sea = bottom.getChild("sea");
		this.left4 = sea.getChild("left4");
		this.right4 = sea.getChild("right4");
	}

	@Override
	public ModelPart getTop() {
		return top;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The root is pushed 24 down Y, and model Y grows downward, so the boxes below use
		// negative Y to rise from it.
		PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// The lid pivot sits 6 up and 7.5 back, at the hinge. Its body spans chest-space Y -14 to
		// -7, meeting the base top at -7. The rim halves span X -8 to 8, the second mirroring the
		// same texture. The latch reaches Z -16, one unit past the rim.
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 0).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(0, 21).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F))
		.texOffs(0, 21).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false)
		.texOffs(34, 68).addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 7.5F));

		// Strap trace: X 7.75 + (-2..0) = 5.75..7.75. Y 6 + (-14.5..-12.5) = -8.5..-6.5, half a
		// unit above the lid top. Z -14.5 + (-0.5..14.5) = -15..0, the full lid depth. The two
		// posts hang at the front and back.
		top.addOrReplaceChild("left3", CubeListBuilder.create().texOffs(58, 0).addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(78, 72).addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(78, 80).addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 6.0F, -14.5F));

		// 8.25 + (-16..-14) places this strap at X -7.75..-5.75, mirroring left3.
		top.addOrReplaceChild("right3", CubeListBuilder.create().texOffs(58, 38).addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(50, 81).addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(58, 81).addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 6.0F, -14.5F));

		top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(58, 55).addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(66, 81).addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(32, 83).addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));

		// Empty holder at middle2's offset; its ±0.25 child offsets land left and right exactly on
		// left3 and right3.
		PartDefinition sea2 = top.addOrReplaceChild("sea2", CubeListBuilder.create(), PartPose.offset(8.0F, 6.0F, -14.5F));

		// A zero-depth 9x9 sheet turned 0.7854 rad (45 degrees) about Z into a diamond; its pivot
		// sits at lid Z -15.5, half a unit in front of the rim.
		sea2.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(34, 59).addBox(-9.0F, -9.0F, 0.0F, 9.0F, 9.0F, 0.0F, new CubeDeformation(0.0F))
		, PartPose.offsetAndRotation(-8.0F, 0.5F, -1.0F, 0.0F, 0.0F, 0.7854F));

		// Growing by 0.1 makes this copy enclose left3 rather than share its faces.
		sea2.addOrReplaceChild("left", CubeListBuilder.create().texOffs(0, 59).addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.1F))
		.texOffs(0, 85).addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.1F))
		.texOffs(8, 85).addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.1F)), PartPose.offset(-0.25F, 0.0F, 0.0F));

		sea2.addOrReplaceChild("right", CubeListBuilder.create().texOffs(62, 17).addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.1F))
		.texOffs(16, 85).addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.1F))
		.texOffs(24, 85).addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.1F)), PartPose.offset(0.25F, 0.0F, 0.0F));

		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 38).addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)),
		PartPose.offset(0.0F, 0.0F, 7.5F));

		// Posts land at chest Z -7.5..-5.5 and 5.5..7.5 (7.5 - 1.5 + box Z), under the lid strap
		// posts; the 7.025 height ends 0.025 below the base.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(46, 68).addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(54, 72).addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(62, 72).addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(70, 72).addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(34, 74).addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(0, 76).addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.5F));

		// Inflated copies cover left2 and right2 only; the centre posts get none.
		PartDefinition sea = bottom.addOrReplaceChild("sea", CubeListBuilder.create(), PartPose.offset(8.0F, 0.0F, -1.5F));

		sea.addOrReplaceChild("left4", CubeListBuilder.create().texOffs(24, 76).addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.1F))
		.texOffs(42, 77).addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.1F)), PartPose.offset(-0.25F, 0.0F, 0.0F));

		sea.addOrReplaceChild("right4", CubeListBuilder.create().texOffs(8, 76).addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.1F))
		.texOffs(16, 76).addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.1F)), PartPose.offset(0.25F, 0.0F, 0.0F));
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * Empty, so parts keep their built pose unless changed directly.
	 */
	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
		// Render recurses into children, so this one call draws every part.
		chest.render(poseStack, buffer, packedLight, packedOverlay, color);
	}
}
