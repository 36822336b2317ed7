/*
 * Builds and animates a small fish on a 64 by 64 texture: head and body hang side by side under
 * one top part, and the body carries the top, belly and side fins and the tail. createBodyLayer
 * defines the tree, and the constructor keeps a field for each named part. setupAnim writes only
 * body and tail, from one shared sine, and renderToBuffer draws from the top part so everything
 * beneath follows.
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

public class RainbowTroutModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "rainbow_trout"),
            "main"
    );

    private final ModelPart rainbow_trout;
    private final ModelPart head;
    private final ModelPart eyes;
    private final ModelPart body;
    private final ModelPart fin_top;
    private final ModelPart fin_bottom;
    private final ModelPart bone;
    private final ModelPart fin_left;
    private final ModelPart fin_right;
    private final ModelPart tail;

    /**
     * Lookups follow the nesting: eyes through head, bone through fin_bottom, and the rest through
     * body.
     */
    public RainbowTroutModel(ModelPart root) {
        this.rainbow_trout = root.getChild("rainbow_trout");
        this.head = rainbow_trout.getChild("head");
        this.eyes = head.getChild("eyes");
        this.body = rainbow_trout.getChild("body");
        this.fin_top = body.getChild("fin_top");
        this.fin_bottom = body.getChild("fin_bottom");
        this.bone = fin_bottom.getChild("bone");
        this.fin_left = body.getChild("fin_left");
        this.fin_right = body.getChild("fin_right");
        this.tail = body.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Pivot at y 24; with body lifted by -7.5 and its box running from -3.5 to 2.5, the body
        // spans y 13 to 19.
        PartDefinition rainbow_trout = partdefinition.addOrReplaceChild("rainbow_trout", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition head = rainbow_trout.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 33).addBox(-1.5F, -2.5F, -3.975F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, -7.75F, -8.4F));

        // 0.95 - 2.45 = -1.5 places the 4 unit eye strip at x -1.5 to 2.5, the same span as the
        // head box, and the 0.1 inflation lifts it just off the head's faces.
        head.addOrReplaceChild("eyes", CubeListBuilder.create().texOffs(22, 36).addBox(-2.45F, -3.7F, -2.325F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.1F)), PartPose.offset(0.95F, 3.125F, 0.3F));

        PartDefinition body = rainbow_trout.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -3.5F, -0.125F, 5.0F, 6.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, -7.5F, -8.5F));

        // 2.25 - 1.75 = 0.5 centres the fin plane on the body, whose box runs from x -2 to 3.
        body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(0, 32).addBox(-1.75F, -6.0F, -4.375F, 0.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(2.25F, -2.0F, 8.5F));

        PartDefinition fin_bottom = body.addOrReplaceChild("fin_bottom", CubeListBuilder.create(), PartPose.offset(0.0F, 2.5F, 6.5F));

        // Belly fin pair, mirrored in roll sign, each tilted 22.5 degrees about z.
        fin_bottom.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(16, 33).addBox(-1.5F, 0.6432F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -0.125F, 0.0F, 0.0F, 0.3927F));

        fin_bottom.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(16, 33).addBox(1.5F, 0.6432F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, 0.0F, -0.125F, 0.0F, 0.0F, -0.3927F));

        fin_bottom.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(34, 32).addBox(-1.51F, -1.0F, 5.625F, 0.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, 0.0F, -2.25F));

        PartDefinition fin_left = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offset(2.0F, 2.0F, 0.6F));

        // The side fins yaw outward by ±0.3927 radians, with fin_right mirroring this one.
        fin_left.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(38, 12).addBox(-0.0131F, -2.0F, 0.077F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.0F, 0.5F, -0.225F, 0.0F, 0.3927F, 0.0F));

        PartDefinition fin_right = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offset(-2.0F, 2.0F, 0.6F));

        fin_right.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(38, 12).addBox(0.0131F, -2.0F, 0.077F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.5F, -0.225F, 0.0F, -0.3927F, 0.0F));

        // Offset z 12.85 plus box start 0.025 puts the tail's front at 12.875, flush with the
        // body's back face (-0.125 + 13), so the tail swings from that seam.
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(32, 20).addBox(-2.0F, -2.0F, 0.025F, 3.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(25, 35).addBox(-1.0F, -5.0F, 3.025F, 0.0F, 10.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, -0.25F, 12.85F));

        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both turns share one phase, and a cycle lasts about 10.5 ticks. Since tail is body's
        // child, its heading against the root can reach 19 degrees.
        float wag = Mth.sin(ageInTicks * 0.6F);
        this.tail.yRot = wag * 0.27925268F;   // ≈16° tail heading swing
        this.body.yRot = wag * 0.05235988F;   // ≈3° body sway
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Rendering the top part draws head, body and every fin beneath them.
        rainbow_trout.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
