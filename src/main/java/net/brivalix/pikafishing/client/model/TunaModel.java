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
 * Model of a tuna: a thick torpedo body with two top fins, long side fins and a tall crescent tail
 * on a narrow stalk. The body stays stiff and the tail does the work, so the tail swings wide and
 * the body hardly moves.
 */
public class TunaModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "tuna"), "main");
	private final ModelPart tuna;
	private final ModelPart body;
	private final ModelPart tail;

	/**
	 * head is a sibling of body, not its child, so the body sway never moves the head. The fins
	 * are not kept because nothing animates them.
	 */
	public TunaModel(ModelPart root) {
		this.tuna = root.getChild("tuna");
		this.body = tuna.getChild("body");
		this.tail = body.getChild("tail");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition tuna = partdefinition.addOrReplaceChild("tuna", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

		tuna.addOrReplaceChild("head", CubeListBuilder.create().texOffs(44, 0).addBox(-2.5F, -3.5F, -5.0F, 5.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -10.0F));

		PartDefinition body = tuna.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -4.0F, 0.0F, 6.0F, 8.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -10.0F));

		// The first top fin stands 4 high; the second, lower one sits a unit behind it.
		body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(0, 20).addBox(0.0F, -4.0F, 0.0F, 0.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
				.texOffs(46, 20).addBox(0.0F, -3.0F, 5.0F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -4.0F, 2.0F));

		body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(52, 20).addBox(0.0F, 0.0F, 0.0F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 4.0F, 6.0F));

		// The long side fins sweep back at ±0.3 rad (about 17°), mirrored between left and right.
		body.addOrReplaceChild("fin_left", CubeListBuilder.create().texOffs(8, 20).addBox(0.0F, -1.0F, 0.0F, 0.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, 1.0F, 1.0F, 0.0F, 0.3F, 0.0F));

		body.addOrReplaceChild("fin_right", CubeListBuilder.create().texOffs(20, 20).addBox(0.0F, -1.0F, 0.0F, 0.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 1.0F, 1.0F, 0.0F, -0.3F, 0.0F));

		// The tail pivots at z=12, the rear end of the body's 12-long box. The crescent plane
		// starts 4 into the 5-long stalk, so the two overlap by one unit.
		body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(32, 20).addBox(-1.0F, -1.5F, 0.0F, 2.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(36, 0).addBox(0.0F, -6.0F, 4.0F, 0.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 12.0F));

		// All texOffs above must fit inside this 64x64 texture.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// A quick, stiff beat: one cycle takes 2π/0.7 ≈ 9 ticks.
		float sway = Mth.sin(0.7F * pAgeInTicks);
		tail.yRot = 0.31415927F * sway; // ±18°
		body.yRot = 0.026179938F * sway; // ±1.5°
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		tuna.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
