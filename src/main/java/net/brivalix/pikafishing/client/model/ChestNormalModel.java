/*
 * Builds and draws a plain chest-shaped model: a hinged lid over a base, each banded by three
 * straps. createBodyLayer defines the parts for LAYER_LOCATION, and the constructor fetches them
 * by those names. renderToBuffer draws from the chest root, and getTop exposes the lid.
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

public class ChestNormalModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_normal"), "main");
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
	 * Names must match those created in createBodyLayer at the same depth. The straps are nested
	 * under top and bottom, so they follow those parts' poses.
	 */
	public ChestNormalModel(ModelPart root) {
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

	@Override
	public ModelPart getTop() {
		return this.top;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// Relative to pivot (0, -6, 7.5), the lid box fills model y 10..17 and z -7..7. The rim
		// halves at y 16..18 are inflated by 0.001 so they don't share faces with the lid, and the
		// 4x4x2 box at z -16 is the front latch.
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 0).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(0, 21).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F))
		.texOffs(0, 21).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false)
		.texOffs(0, 59).addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 7.5F));

		// Offset (7.75, 6, -14.5) places this strap at model x 5.75..7.75: a 15-long bar across
		// the lid top at y 9.5..11.5, and two posts down to y 17.
		top.addOrReplaceChild("left", CubeListBuilder.create().texOffs(58, 0).addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(62, 26).addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(0, 65).addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 6.0F, -14.5F));

		top.addOrReplaceChild("right", CubeListBuilder.create().texOffs(58, 38).addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(8, 68).addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(16, 68).addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 6.0F, -14.5F));

		// Offset x 8 centres this strap on model x -1..1, midway between the left and right
		// straps.
		top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(58, 55).addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(24, 68).addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(32, 68).addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));

		// The base box spans model y 17..24, directly under the lid, and shares the lid's
		// back-edge pivot z.
		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 38).addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 7.5F));

		// The posts sit at model z -7.5..-5.5 and 5.5..7.5, beneath the lid posts. Their 7.025
		// height carries them 0.025 past the base bottom.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(20, 59).addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(28, 59).addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(12, 59).addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(36, 59).addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(44, 59).addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(62, 17).addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.5F));

		// The texOffs values are measured against this 128x128 size, so it must match the texture
		// drawn with the layer.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * Empty: nothing is posed from entity state here, so parts keep their last pose.
	 */
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
