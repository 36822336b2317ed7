/*
 * Builds and draws a fixed chest mesh of a lid hinged on a base, with bands, posts and a pair of
 * small blocks on the lid. createBodyLayer defines the tree on a 128 by 128 texture, the
 * constructor takes a root baked from that definition, and renderToBuffer draws it from the chest
 * root. With setupAnim empty, the lid opens only if a caller poses the part from getTop.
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

public class ChestEndModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
	/**
	 * Identifies this mesh's layer: path chest_end in namespace pikafishing, with layer name main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_end"), "main");
	private final ModelPart chest;
	private final ModelPart top;
	private final ModelPart left;
	private final ModelPart right;
	private final ModelPart middle2;
	private final ModelPart end;
	private final ModelPart bottom;
	private final ModelPart left2;
	private final ModelPart right2;
	private final ModelPart middle;

	/**
	 * Each getChild must find the named part under the given parent, so renaming a part in
	 * createBodyLayer means renaming it here too.
	 */
	public ChestEndModel(ModelPart root) {
		this.chest = root.getChild("chest");
		this.top = this.chest.getChild("top");
		this.left = this.top.getChild("left");
		this.right = this.top.getChild("right");
		this.middle2 = this.top.getChild("middle2");
		this.end = this.top.getChild("end");
		this.bottom = this.chest.getChild("bottom");
		this.left2 = this.bottom.getChild("left2");
		this.right2 = this.bottom.getChild("right2");
		this.middle = this.bottom.getChild("middle");
	}

	/**
	 * The lid's pivot sits on its back edge at chest-space z 7.5, so rotating this part about x
	 * swings the lid on that line.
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

		// Lid box y -8 to -1 under pivot y -6 spans chest-space y -14 to -7, meeting the base top
		// at -7. Both 0.001-inflated rim halves use texture origin (0,21), and the second is
		// mirrored.
		PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F))
				.texOffs(0, 21)
				.addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F))
				.texOffs(0, 21).mirror()
				.addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false)
				.texOffs(32, 59)
				.addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, -6.0F, 7.5F));

		// A pivot of 7.75 plus box x -2 to 0 gives lid-space x 5.75 to 7.75, and the strap's y
		// -8.5 to -6.5 straddles the lid top at -8.
		top.addOrReplaceChild("left", CubeListBuilder.create()
				.texOffs(58, 0)
				.addBox(-2.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(0, 69)
				.addBox(-2.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(8, 69)
				.addBox(-2.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(7.75F, 6.0F, -14.5F));

		top.addOrReplaceChild("right", CubeListBuilder.create()
				.texOffs(58, 38)
				.addBox(-16.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(16, 69)
				.addBox(-16.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(24, 69)
				.addBox(-16.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.25F, 6.0F, -14.5F));

		// A pivot of 8 plus box x -9 to -7 centres this band on x -1 to 1.
		top.addOrReplaceChild("middle2", CubeListBuilder.create()
				.texOffs(58, 55)
				.addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F))
				.texOffs(70, 17)
				.addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(70, 25)
				.addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 6.0F, -14.5F));

		// Two 2-wide blocks sit at lid-space x 4 to 6 and -6 to -4, symmetric about the centre.
		// They rise from the lid top, y -8 to -12, over z -10.5 to -4.5.
		top.addOrReplaceChild("end", CubeListBuilder.create()
				.texOffs(0, 59)
				.addBox(-2.0F, -4.0F, 0.0F, 2.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
				.texOffs(16, 59)
				.addBox(-12.0F, -4.0F, 0.0F, 2.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.offset(6.0F, -8.0F, -10.5F));

		// Pivot z 7.5 with box z -14.5 to -0.5 spans chest-space z -7 to 7, matching the lid's
		// footprint.
		PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create()
				.texOffs(0, 38)
				.addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.0F, 7.5F));

		// Posts lie 0.5 outside the base's front and back faces and, at 7.025 tall, dip 0.025
		// below its underside.
		bottom.addOrReplaceChild("left2", CubeListBuilder.create()
				.texOffs(44, 59)
				.addBox(-2.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(62, 17)
				.addBox(-2.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(7.75F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("right2", CubeListBuilder.create()
				.texOffs(62, 26)
				.addBox(-16.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(32, 65)
				.addBox(-16.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.25F, 0.0F, -1.5F));

		bottom.addOrReplaceChild("middle", CubeListBuilder.create()
				.texOffs(40, 68)
				.addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(48, 68)
				.addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.offset(8.0F, 0.0F, -1.5F));
		// Texture offsets above address a 128 by 128 texture.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	/**
	 * Empty, so parts keep their built poses plus any rotation applied through getTop.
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
