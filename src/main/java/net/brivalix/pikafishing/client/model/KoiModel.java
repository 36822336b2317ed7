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

/**
 * Model of a koi, shared by the koi, red koi and gold koi (all three textures use this UV layout).
 * A long body with a low top fin and a wide tail. body sways and tail bends further from the
 * body's rear end.
 */
public class KoiModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "koi"), "main");
	private final ModelPart koi;
	private final ModelPart body;
	private final ModelPart tail;

	/**
	 * head is a sibling of body, not its child, so the body sway never moves the head. The fins
	 * are not kept because nothing animates them.
	 */
	public KoiModel(ModelPart root) {
		this.koi = root.getChild("koi");
		this.body = koi.getChild("body");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition koi = partdefinition.addOrReplaceChild("koi", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		koi.addOrReplaceChild("head", CubeListBuilder.create().texOffs(34, 0).addBox(-1.5F, -2.0F, -4.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -6.0F));

		PartDefinition body = koi.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -2.5F, 0.0F, 4.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -6.0F));

		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(48, 0).addBox(0.0F, -2.0F, 0.0F, 0.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -2.5F, 1.0F));

		body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(10, 13).addBox(0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 2.5F, 5.0F));

		// The side fins mirror each other through negated x offsets and yaw.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(16, 13).addBox(0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(2.0F, 1.5F, 1.0F, 0.0F, 0.3927F, 0.0F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(22, 13).addBox(0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 1.5F, 1.0F, 0.0F, -0.3927F, 0.0F));

		// The tail pivots at z=8, the rear end of the body's 8-long box. Its fin plane starts 2
		// into the 3-long tail box, so the two overlap by one unit.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 13).addBox(-1.0F, -1.5F, 0.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(24, 0).addBox(0.0F, -3.5F, 2.0F, 0.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 8.0F));

		// All texOffs above must fit inside this 64x64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// One sway cycle takes 2π/0.6 ≈ 10.5 ticks, in step with the renderer's body wobble.
		float sway = Mth.sin(0.6F * pAgeInTicks);
		tail.yRot = 0.2792527F * sway; // ±16°
		body.yRot = 0.052359878F * sway; // ±3°
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		koi.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
