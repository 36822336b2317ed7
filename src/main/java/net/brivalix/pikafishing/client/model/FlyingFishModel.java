/*
 * Builds a flying-fish model whose root holds a single body carrying a top fin, two side fins and
 * a tail, and animates it with time-based sines. setupAnim yaws the body, and through parenting
 * the tail along with it, and rolls the two side fins in opposite directions. The top fin is not
 * kept as a field and never moves on its own.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class FlyingFishModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "flying_fish"), "main");
	private final ModelPart flying_fish;
	private final ModelPart body;
	private final ModelPart fin_left;
	private final ModelPart fin_right;
	private final ModelPart tail;

	/**
	 * Tail and both side fins are looked up under body, matching where createBodyLayer attached
	 * them.
	 */
	public FlyingFishModel(ModelPart root) {
		this.flying_fish = root.getChild("flying_fish");
		this.body = flying_fish.getChild("body");
		this.fin_left = body.getChild("fin_left");
		this.fin_right = body.getChild("fin_right");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition flying_fish = partdefinition.addOrReplaceChild("flying_fish", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		PartDefinition body = flying_fish.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.offset(0.0F, 0.5F, -8.0F));

		PartDefinition fin_top = body.addOrReplaceChild("fin_top", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 3.0F));

		PartDefinition cube_r1 = fin_top.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(18, 12).addBox(-0.26F, -4.0625F, -5.8827F, 0.0F, 6.0F, 7.0F, new CubeDeformation(-0.01F)),
				PartPose.offsetAndRotation(0.25F, -0.5F, 5.0F, 0.3927F, 0.0F, 0.0F));

		// The side fins start yawed ±0.3927 rad (22.5°) outward. setupAnim only writes their zRot,
		// so this base yaw stays.
		PartDefinition fin_left = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offsetAndRotation(1.85F, -0.5F, 4.0F, 0.0F, 0.3927F, 0.0F));

		// The inner plane is pitched 0.7854 rad (45°) inside the yawed pivot, so the flap rolls an
		// already tilted fin.
		PartDefinition cube_r2 = fin_left.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 12).addBox(1.35F, -4.2374F, -2.6517F, 0.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(-1.6F, 0.0F, 4.0F, 0.7854F, 0.0F, 0.0F));

		PartDefinition fin_right = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.85F, -0.5F, 4.0F, 0.0F, -0.3927F, 0.0F));

		PartDefinition cube_r3 = fin_right.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(0, 12).addBox(-1.35F, -4.2374F, -2.6517F, 0.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.offsetAndRotation(1.6F, 0.0F, 4.0F, 0.7854F, 0.0F, 0.0F));

		// The tail is attached at Z 9, the back face of the 9-deep body box, so its yaw pivots at
		// the joint.
		PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 24).addBox(-1.5F, -1.0F, -1.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.01F)).texOffs(18, 12)
				.addBox(0.0F, -3.0F, 0.0F, 0.0F, 6.0F, 7.0F, new CubeDeformation(-0.01F)), PartPose.offset(0.0F, -0.25F, 9.0F));

		// Texture offsets here must fit a 32×32 sheet.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// Side-to-side swim sway (the tail bends harder than the body) plus a fin flap.
		float swimX = 0.65F; // sway frequency

		// Tail and body share one phase and the tail is body's child, so at peak their turns add
		// up to 14° + 2.5° = 16.5°. At age 10, sin(6.5) ≈ 0.215, giving tail ≈ 0.053 rad.
		float sway = Mth.sin(swimX * pAgeInTicks);
		tail.yRot = 0.2443461F * sway;   // ±14°
		body.yRot = 0.04363323F * sway;  // ±2.5°

		// Both fins flap symmetrically; negating the right fin mirrors it.
		float flap = 0.5235988F * Mth.sin(0.8F * pAgeInTicks); // ±30°
		fin_left.zRot = flap;
		fin_right.zRot = -flap;
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		// Rendering from the root draws every child, including the static top fin.
		flying_fish.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
