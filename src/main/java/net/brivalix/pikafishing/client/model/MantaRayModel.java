/*
 * Builds and animates a hand-written manta ray model. createBodyLayer defines a mirrored body, two
 * wings of three segments each and a two-part tail. The constructor fetches the animated parts
 * from the baked tree by the same names. setupAnim drives the wing roll and the tail yaw from two
 * sine waves of the entity's age. renderToBuffer draws everything from the root.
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

public class MantaRayModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "manta_ray"),
            "main"
    );
    /**
     * Only parts that setupAnim rotates, plus the root needed for rendering, are kept as fields.
     */
    private final ModelPart manta_ray;
    private final ModelPart body;
    private final ModelPart wing_left;
    private final ModelPart wing_left2;
    private final ModelPart wing_left3;
    private final ModelPart wing_right;
    private final ModelPart wing_right2;
    private final ModelPart wing_right3;
    private final ModelPart tail;
    private final ModelPart tail2;

    /**
     * Each lookup walks down the hierarchy built in createBodyLayer, so wing_left3 is found
     * through wing_left and wing_left2. A renamed or re-parented part breaks this chain.
     */
    public MantaRayModel(ModelPart root) {
        this.manta_ray = root.getChild("manta_ray");
        this.body = manta_ray.getChild("body");
        this.wing_left = body.getChild("wing_left");
        this.wing_left2 = wing_left.getChild("wing_left2");
        this.wing_left3 = wing_left2.getChild("wing_left3");
        this.wing_right = body.getChild("wing_right");
        this.wing_right2 = wing_right.getChild("wing_right2");
        this.wing_right3 = wing_right2.getChild("wing_right3");
        this.tail = body.getChild("tail");
        this.tail2 = tail.getChild("tail2");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // The root pivot that every other part is attached to.
        PartDefinition manta_ray = partdefinition.addOrReplaceChild("manta_ray", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

        // Two identical boxes share texture offset 0,0. The second one is mirrored and spans
        // negative x, so the left and right halves reuse the same texture area flipped.
        PartDefinition body = manta_ray.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(0.0F, -3.0F, -18.0F, 9.0F, 8.0F, 21.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).mirror().addBox(-9.0F, -3.0F, -18.0F, 9.0F, 8.0F, 21.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.ZERO);

        // This part only holds two tilted, slightly shrunk copies of the body box. It is never
        // animated.
        PartDefinition group = body.addOrReplaceChild("group", CubeListBuilder.create(), PartPose.ZERO);

        // The 0.3927 rad tilt is 22.5°. The other copy uses the opposite sign and opposite x
        // offset, which keeps the pair symmetric.
        group.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 65).addBox(0.0F, -17.0F, -18.0F, 9.0F, 8.0F, 21.0F, new CubeDeformation(-0.02F)),
                PartPose.offsetAndRotation(-6.5125F, 10.0F, 0.0F, 0.0F, 0.0F, 0.3927F));

        group.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 65).mirror().addBox(-9.0F, -17.0F, -18.0F, 9.0F, 8.0F, 21.0F, new CubeDeformation(-0.01F)).mirror(false),
                PartPose.offsetAndRotation(6.5125F, 10.0F, 0.0F, 0.0F, 0.0F, -0.3927F));

        PartDefinition mouth = body.addOrReplaceChild("mouth", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, -18.0F));

        mouth.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(60, 0).mirror().addBox(10.25F, -17.0F, -19.51F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.01F))
                .mirror(false), PartPose.offsetAndRotation(0.0F, 14.0F, 18.0F, 0.0F, 0.3927F, 0.0F));

        mouth.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(60, 0).addBox(-14.25F, -17.0F, -19.51F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.01F)),
                PartPose.offsetAndRotation(0.0F, 14.0F, 18.0F, 0.0F, -0.3927F, 0.0F));

        // The wing pivot at x 9 sits on the outer face of the 9-wide body half, so a roll in
        // setupAnim hinges the wing at the body edge.
        PartDefinition wing_left = body.addOrReplaceChild("wing_left", CubeListBuilder.create().texOffs(0, 29).addBox(0.0F, -2.0F, -9.0F, 8.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.offset(9.0F, -1.0F, -7.0F));

        // The offset x of 8 equals the width of the wing_left box, which puts this segment's hinge
        // at the parent's outer tip. wing_left3 likewise sits at x 5, the width of this box.
        PartDefinition wing_left2 = wing_left.addOrReplaceChild("wing_left2", CubeListBuilder.create().texOffs(50, 29).addBox(0.0F, -1.0F, -6.0F, 5.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, -1.0F, -2.0F));

        wing_left2.addOrReplaceChild("wing_left3", CubeListBuilder.create().texOffs(60, 9).addBox(0.0F, -0.5F, -3.5F, 2.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offset(5.0F, -0.5F, -0.5F));

        // The right wing mirrors the left one with negated x extents and offsets, so both sides
        // hinge at their own body edge.
        PartDefinition wing_right = body.addOrReplaceChild("wing_right", CubeListBuilder.create().texOffs(0, 29).mirror().addBox(-8.0F, -2.0F, -9.0F, 8.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(-9.0F, -1.0F, -7.0F));

        PartDefinition wing_right2 = wing_right.addOrReplaceChild("wing_right2", CubeListBuilder.create().texOffs(50, 29).mirror().addBox(-5.0F, -1.0F, -6.0F, 5.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(-8.0F, -1.0F, -2.0F));

        wing_right2.addOrReplaceChild("wing_right3", CubeListBuilder.create().texOffs(60, 9).mirror().addBox(-2.0F, -0.5F, -3.5F, 2.0F, 1.0F, 7.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(-5.0F, -0.5F, -0.5F));

        // The local variable is capitalised, but the part name "tail" is the one the constructor
        // looks up.
        PartDefinition Tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 50).addBox(-4.5F, -2.5F, 0.0F, 9.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.5F, 3.0F));

        Tail.addOrReplaceChild("tail2", CubeListBuilder.create().texOffs(38, 50).addBox(-1.5F, -1.5F, 0.0F, 3.0F, 3.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 10.0F));

        // The 128 by 128 size must match the texture sheet that all texOffs values above refer to.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // 0.34906584 rad is 20°. At 0.5 rad per tick, one full flap takes 2π/0.5 ≈ 12.6 ticks.
        float wingAngle = 0.34906584f * Mth.sin(0.5f * ageInTicks);
        this.wing_left.zRot = wingAngle;
        // Child rotations add onto their parent's rotation, so the tip's total roll is wingAngle ×
        // (1 + 0.7 + 0.4) = 2.1 × wingAngle, or up to 42°.
        this.wing_left2.zRot = wingAngle * 0.7f;
        this.wing_left3.zRot = wingAngle * 0.4f;


        // The sign is flipped because the right wing is mirrored in x. Both wings therefore rise
        // and fall together rather than rocking the same way.
        this.wing_right.zRot = -wingAngle;
        this.wing_right2.zRot = -wingAngle * 0.7f;
        this.wing_right3.zRot = -wingAngle * 0.4f;

        // 0.13962634 rad is 8°, with a period of 2π/0.45 ≈ 14 ticks. Because this differs from the
        // wing period, the tail drifts in and out of step with the flaps.
        float tailAnim = 0.13962634f * Mth.sin(0.45f * ageInTicks);
        this.tail.yRot = tailAnim;
        // tail2 is a child of tail, so its total yaw is 1.6 × tailAnim, reaching up to 12.8°.
        this.tail2.yRot = tailAnim * 0.6f;

    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        manta_ray.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
