/*
 * Builds and draws a fixed chest mesh of a lid hinged on a base, with bands, posts and a two-piece
 * ornament on the lid, one piece of it tilted. createBodyLayer defines the tree on a 128 by 128
 * texture, and the constructor expects a root baked from it and finds each part by name.
 * renderToBuffer draws it all from the chest root, and setupAnim changes nothing.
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

public class ChestDesertModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_desert"), "main");
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart middle2;
	private final ModelPart desert;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;

	/**
	 * Names and nesting here must match createBodyLayer, including "desert" under "top". Its child
	 * cube_r1 is never looked up, because rendering the root reaches it anyway.
	 */
	public ChestDesertModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = this.chest.getChild("top");
		this.left = this.top.getChild("left");
		this.right = this.top.getChild("right");
		this.middle2 = this.top.getChild("middle2");
		this.desert = this.top.getChild("desert");
		this.bottom = this.chest.getChild("bottom");
		this.left2 = this.bottom.getChild("left2");
		this.right2 = this.bottom.getChild("right2");
		this.middle = this.bottom.getChild("middle");
	}

	/**
	 * Exposes the lid, pivoted at its back edge (root-space y 18, z 7.5), so a caller's x rotation
	 * hinges it open.
	 */
	@Override
	public ModelPart getTop() {
		return this.top;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(),
				PartPose.offset(0.0F, 24.0F, 0.0F));

		// Box y -8 to -1 at pivot y -6 places the lid at chest-space y -14 to -7, directly on the
		// base. The mirrored rim half reuses texture origin (0,21).
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
				.texOffs(0, 21)
				.addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F))
				.texOffs(0, 21).mirror()
				.addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false)
				.texOffs(18, 59)
				.addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -6.0F, 7.5F));

		// A pivot of 8 plus box x -2.25 to -0.25 gives lid-space x 5.75 to 7.75, the same span as
		// pivot 7.75 with box -2 to 0.
		top.addOrReplaceChild("left", CubeListBuilder.create()
				.texOffs(58, 0)
				.addBox(-2.25F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(0, 67)
				.addBox(-2.25F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(8, 67)
				.addBox(-2.25F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 6.0F, -14.5F));

		// A pivot of 8 plus box x -15.75 to -13.75 gives x -7.75 to -5.75, mirroring "left" about
		// the centre.
		top.addOrReplaceChild("right", CubeListBuilder.create()
				.texOffs(58, 38)
				.addBox(-15.75F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(34, 68)
				.addBox(-15.75F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(42, 68)
				.addBox(-15.75F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 6.0F, -14.5F));

		top.addOrReplaceChild("middle2", CubeListBuilder.create()
				.texOffs(58, 55)
				.addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(50, 68)
				.addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(70, 17)
				.addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 6.0F, -14.5F));

		// Block at lid-space x -2 to 2 and y -14.5 to -11.5, above the lid top at -8.
		PartDefinition desert = top.addOrReplaceChild("desert", CubeListBuilder.create()
				.texOffs(0, 59)
				.addBox(-3.5F, -6.5F, -1.2F, 4.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.offset(1.5F, -8.0F, -9.5F));

		// Offset (-1.5, 8, 9.5) cancels the parent's (1.5, -8, -9.5). This cube therefore tilts by
		// -0.3927 rad, about -22.5 degrees, around the lid's own pivot rather than the block's.
		desert.addOrReplaceChild("cube_r1",
				CubeListBuilder.create().texOffs(30, 59).addBox(-1.5F, -8.7555F, -11.8383F, 3.0F, 5.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.5F, 8.0F, 9.5F, -0.3927F, 0.0F, 0.0F));

		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create()
				.texOffs(0, 38)
				.addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 7.5F));

		// Posts sit 0.5 outside the base's front and back faces, and their 7.025 height dips 0.025
		// below its underside.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create()
				.texOffs(40, 59)
				.addBox(-2.25F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(48, 59)
				.addBox(-2.25F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create()
				.texOffs(62, 17)
				.addBox(-15.75F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(62, 26)
				.addBox(-15.75F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create()
				.texOffs(18, 65)
				.addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(26, 66)
				.addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 0.0F, -1.5F));
		// UV offsets above are laid out for a 128 by 128 texture.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * No part follows entity state, so poses stay as built unless changed through getTop.
	 */
	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
	}

	/**
	 * Draws the root and, through it, every child part with the same light, overlay and colour.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
