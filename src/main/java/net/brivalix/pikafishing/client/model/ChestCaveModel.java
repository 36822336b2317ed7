/*
 * Builds and draws a fixed chest mesh with a lid hinged on a base, plus bands, posts and extra
 * panels. createBodyLayer defines the part tree and a 128 by 128 texture layout, and the
 * constructor expects a root baked from that definition. renderToBuffer draws everything from the
 * chest root. setupAnim moves nothing, so the lid opens only if a caller rotates the part returned
 * by getTop.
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

public class ChestCaveModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_cave"), "main");
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart middle2;
	private final ModelPart cave2;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;
	private final ModelPart cave;

	/**
	 * Parts are looked up by name under their parent, so these names and this nesting must match
	 * createBodyLayer or construction fails.
	 */
	public ChestCaveModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = this.chest.getChild("top");
		this.left = this.top.getChild("left");
		this.right = this.top.getChild("right");
		this.middle2 = this.top.getChild("middle2");
		this.cave2 = this.top.getChild("cave2");
		this.bottom = this.chest.getChild("bottom");
		this.left2 = this.bottom.getChild("left2");
		this.right2 = this.bottom.getChild("right2");
		this.middle = this.bottom.getChild("middle");
		this.cave = this.bottom.getChild("cave");
	}

	/**
	 * The lid's pivot lies on its back edge, at chest-space z 7.5, so an x rotation set on this
	 * part swings the lid about that hinge line.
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

		// Pivot y -6 plus box y -8 to -1 puts the lid at chest-space y -14 to -7, resting on the
		// base's top face at -7. mirror() flips the second rim half's UVs so both halves share
		// texture origin (0,21), and mirror(false) keeps the flip off the front box.
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
				.texOffs(0, 21)
				.addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F))
				.texOffs(0, 21).mirror()
				.addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false)
				.texOffs(72, 72)
				.addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -6.0F, 7.5F));

		// Offset x 7.75 plus box x -2 to 0 gives lid-space x 5.75 to 7.75. The strap's y -8.5 to
		// -6.5 straddles the lid top at -8, and the two bars hang at its front and back ends.
		top.addOrReplaceChild("left", CubeListBuilder.create()
				.texOffs(58, 0)
				.addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(40, 76)
				.addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(48, 78)
				.addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(7.75F, 6.0F, -14.5F));

		top.addOrReplaceChild("right", CubeListBuilder.create()
				.texOffs(58, 38)
				.addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(56, 78)
				.addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(64, 78)
				.addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.25F, 6.0F, -14.5F));

		top.addOrReplaceChild("middle2", CubeListBuilder.create()
				.texOffs(58, 55)
				.addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(72, 78)
				.addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(80, 78)
				.addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 6.0F, -14.5F));

		// Spans lid-space x 1.25 to 8.25 and y -9 to -2, so it stands 1 unit above the lid top.
		top.addOrReplaceChild("cave2", CubeListBuilder.create()
				.texOffs(0, 59)
				.addBox(-7.0F, -7.0F, 0.0F, 7.0F, 7.0F, 7.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.25F, -2.0F, -15.5F));

		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create()
				.texOffs(0, 38)
				.addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 7.5F));

		// Posts at base-space z -15 to -13 and -2 to 0 sit 0.5 outside the base's front and back
		// faces, and their 7.025 height reaches 0.025 below its underside.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create()
				.texOffs(50, 59)
				.addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(0, 73)
				.addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(7.75F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create()
				.texOffs(8, 73)
				.addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(16, 73)
				.addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.25F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create()
				.texOffs(24, 76)
				.addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(32, 76)
				.addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 0.0F, -1.5F));

		// These boxes have zero thickness, so each is a flat panel. The front one lies at
		// base-space z -14.75, 0.25 ahead of the base, and the side ones lie at x 7.75 and -7.75,
		// 0.25 outside it.
		bottom.addOrReplaceChild("cave", CubeListBuilder.create()
				.texOffs(50, 72)
				.addBox(-11.0F, -6.0F, 0.0F, 11.0F, 6.0F, 0.0F, new CubeDeformation(0.0F))
				.texOffs(28, 59)
				.addBox(2.25F, -6.0F, 1.75F, 0.0F, 6.0F, 11.0F, new CubeDeformation(0.0F))
				.texOffs(62, 17)
				.addBox(-13.25F, -6.0F, 1.75F, 0.0F, 6.0F, 11.0F, new CubeDeformation(0.0F)),
				PartPose.offset(5.5F, 0.0F, -14.75F));
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * Nothing here depends on the entity, so parts keep their built poses plus any rotation set
	 * through getTop.
	 */
	@Override
	public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
	}

	/**
	 * Rendering the root draws every descendant with the same light, overlay and colour.
	 */
	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
