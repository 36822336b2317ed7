/*
 * Builds and draws a chest-shaped model: a lid and a base, banded by three straps, with three
 * crossed-plane decorations standing on the lid. createBodyLayer defines the part tree for
 * LAYER_LOCATION. The constructor looks the baked parts up by the same names, and renderToBuffer
 * draws everything from the chest root. getTop exposes the lid, whose pivot sits on its back edge.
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

public class ChestNetherModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	/**
	 * Layer key under which the tree from createBodyLayer is registered; its baked root is what
	 * the constructor receives.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_nether"), "main");
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart middle2;
	private final ModelPart nether;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;

	/**
	 * Each name must match a child created at the same depth in createBodyLayer, or the lookup
	 * fails.
	 */
	public ChestNetherModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = chest.getChild("top");
		this.left = top.getChild("left");
		this.right = top.getChild("right");
		this.middle2 = top.getChild("middle2");
		this.nether = top.getChild("nether");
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

		// Pivot y 24 puts the origin of every child at the model's base; this root holds no boxes
		// of its own.
		PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// Pivot y 18, z 7.5 is the back edge, so the lid box spans model y 10..17, z -7..7. The
		// rim halves straddle the seam at y 16..18 and share one texture region, with the right
		// half mirrored. They grow by 0.001 so their faces don't coincide with the lid's.
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 0).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
		.texOffs(0, 21).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F))
		.texOffs(0, 21).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false)
		.texOffs(0, 59).addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 7.5F));

		// The offset cancels the lid pivot's y. The bar lies on model x 5.75..7.75, y 9.5..11.5, z
		// -7.5..7.5 across the lid top, and the two posts drop to y 17 at the front and back.
		top.addOrReplaceChild("left", CubeListBuilder.create().texOffs(58, 0).addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(62, 26).addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(0, 65).addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 6.0F, -14.5F));

		// Offset x 8.25 instead of 7.75 mirrors the left strap across x 0, to model x
		// -7.75..-5.75.
		top.addOrReplaceChild("right", CubeListBuilder.create().texOffs(58, 38).addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(8, 68).addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(16, 68).addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 6.0F, -14.5F));

		top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(58, 55).addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
		.texOffs(24, 68).addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(32, 68).addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));

		// Pivot lands at model y 10, the lid top, and z 0. Each pair of zero-thickness planes
		// crosses at right angles: x 5..8 with x 6.5, x -1.5..1.5 with x 0, and x -8..-5 with x
		// -6.5. They stand 5, 7 and 5 units high.
		top.addOrReplaceChild("nether", CubeListBuilder.create().texOffs(70, 17).addBox(-3.0F, -5.0F, 0.0F, 3.0F, 5.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(40, 68).addBox(-1.5F, -5.0F, -1.5F, 0.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(52, 69).addBox(-9.5F, -7.0F, 0.0F, 3.0F, 7.0F, 0.0F, new CubeDeformation(0.0F))
		.texOffs(52, 59).addBox(-8.0F, -7.0F, -1.5F, 0.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(46, 68).addBox(-14.5F, -5.0F, -1.5F, 0.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
		.texOffs(70, 22).addBox(-16.0F, -5.0F, 0.0F, 3.0F, 5.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, -8.0F, -7.5F));

		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 38).addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 7.5F));

		// The posts are 7.025 high, so from y -7 they reach 0.025 below the base bottom at model y
		// 24.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(12, 59).addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(20, 59).addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(7.75F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(28, 59).addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(36, 59).addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.25F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(44, 59).addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
		.texOffs(62, 17).addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.5F));
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		// Rendering the root draws top, bottom and all their children under the current pose
		// stack.
		chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
