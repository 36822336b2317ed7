package net.brivalix.pikafishing.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Model of a nautilus: a tall coiled shell, a hood in front of it and a bunch of tentacles below
 * the hood. One class serves four layers (adult, baby, saddle and armor). Each layer defines the
 * same three parts, so the constructor finds them whichever layer it is baked from, and the saddle
 * and armor models move exactly like the body they are drawn over.
 */
public class NautilusModel<T extends Entity> extends EntityModel<T> {
	private final ModelPart nautilus;
	private final ModelPart shell;
	private final ModelPart body;
	private final ModelPart tentacles;

	/**
	 * These child names must exist in every layer built below, or the part lookup fails.
	 */
	public NautilusModel(ModelPart root) {
		this.nautilus = root.getChild("nautilus");
		this.shell = nautilus.getChild("shell");
		this.body = nautilus.getChild("body");
		this.tentacles = body.getChild("tentacles");
	}

	public static LayerDefinition createBodyLayer() {
		// All texOffs of the adult mesh must fit inside this 64x64 texture.
		return LayerDefinition.create(createAdultMesh(CubeDeformation.NONE), 64, 64);
	}

	/**
	 * The same three parts at about half the adult size, with their own 32x32 texture layout.
	 */
	public static LayerDefinition createBabyBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition nautilus = partdefinition.addOrReplaceChild("nautilus", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		nautilus.addOrReplaceChild("shell", CubeListBuilder.create().texOffs(0, 0).addBox(-2.5F, -7.0F, 0.0F, 5.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -0.5F, -1.0F));

		PartDefinition body = nautilus.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 13).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -3.5F, -1.0F));

		body.addOrReplaceChild("tentacles", CubeListBuilder.create().texOffs(12, 13).addBox(-1.5F, -1.5F, -2.0F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.5F, -2.0F));

		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	/**
	 * Only the shell has cubes: a seat on top and a strap around it, both standing 0.5 proud of
	 * the shell. body and tentacles are empty but must exist for the constructor.
	 */
	public static LayerDefinition createSaddleLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition nautilus = partdefinition.addOrReplaceChild("nautilus", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// Same shell pivot as the adult mesh, so the seat follows the shell's pitch.
		nautilus.addOrReplaceChild("shell", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -12.0F, 2.0F, 8.0F, 3.0F, 6.0F, new CubeDeformation(0.5F))
				.texOffs(0, 9).addBox(-4.0F, -12.0F, 4.5F, 8.0F, 12.0F, 1.0F, new CubeDeformation(0.5F)), PartPose.offset(0.0F, -1.0F, -2.0F));

		PartDefinition body = nautilus.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, -6.0F, -2.0F));

		body.addOrReplaceChild("tentacles", CubeListBuilder.create(), PartPose.offset(0.0F, 1.0F, -3.0F));

		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * The adult mesh inflated by 0.5, so armor covers the body with the adult UV layout. The
	 * armor texture leaves transparent whatever it does not cover.
	 */
	public static LayerDefinition createArmorLayer() {
		return LayerDefinition.create(createAdultMesh(new CubeDeformation(0.5F)), 64, 64);
	}

	/**
	 * Adult mesh shared by the body and armor layers, and extended by the zombie coral model. The
	 * texture regions are shell (0, 0), body (0, 22) and tentacles (20, 22); the rest of the 64x64
	 * sheet is free for additions.
	 */
	protected static MeshDefinition createAdultMesh(CubeDeformation deformation) {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The root sits at y=24, the entity's feet. The shell reaches 13 up, inside the 0.95-block
		// box.
		PartDefinition nautilus = partdefinition.addOrReplaceChild("nautilus", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		// The shell pivots at its bottom front edge, so a pitch rocks it about where it meets the
		// hood.
		nautilus.addOrReplaceChild("shell", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -12.0F, 0.0F, 8.0F, 12.0F, 10.0F, deformation), PartPose.offset(0.0F, -1.0F, -2.0F));

		PartDefinition body = nautilus.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 22).addBox(-3.5F, -3.5F, -3.0F, 7.0F, 7.0F, 3.0F, deformation), PartPose.offset(0.0F, -6.0F, -2.0F));

		// The tentacles hang from the hood's front face, slightly below its middle.
		body.addOrReplaceChild("tentacles", CubeListBuilder.create().texOffs(20, 22).addBox(-3.0F, -2.5F, -4.0F, 6.0F, 5.0F, 4.0F, deformation), PartPose.offset(0.0F, 1.0F, -3.0F));

		return meshdefinition;
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The tentacles wave ±7.5° about every 31 ticks (2π/0.2) and fold back further while the
		// nautilus moves.
		tentacles.xRot = 0.13089969F * Mth.sin(0.2F * ageInTicks) - 0.4F * Math.min(limbSwingAmount, 1.0F);
		// The shell rocks ±2° at half that pace.
		shell.xRot = 0.034906585F * Mth.sin(0.1F * ageInTicks);
		// The hood nods ±3° a little behind the shell.
		body.xRot = 0.052359878F * Mth.sin(0.1F * ageInTicks - 1.0F);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
		nautilus.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
	}
}
