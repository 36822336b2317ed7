/*
 * Builds and animates the seahorse's block model on a 32x32 texture. In the mesh the root holds a
 * head and a body, the body holds the tail, and the tail holds a fin group. The constructor keeps
 * only the root and the body, because setupAnim moves nothing else. setupAnim tilts the body back
 * and forth about x using a sine of the entity's age, and renderToBuffer draws the tree from the
 * root. The head is a sibling of the body and stays still, while the tail and fins follow the
 * body.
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

public class SeahorseModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "seahorse"),"main");
    private final ModelPart seahorse;
    private final ModelPart body;

    public SeahorseModel(ModelPart root) {
        this.seahorse = root.getChild("seahorse");
        this.body = this.seahorse.getChild("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition seahorse = partdefinition.addOrReplaceChild("seahorse", CubeListBuilder.create(), PartPose.offset(2.0F, 8.0F, -2.0F));

        PartDefinition head = seahorse.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // All head boxes sit in one child tilted 0.3927 rad (22.5 degrees) about x, so they lean
        // together. The ±0.01 deformations grow or shrink boxes that share faces, so those faces
        // do not coincide.
        head.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(24, 20).addBox(0.0F, -2.7018F, 1.0272F, 0.0F, 6.0F, 2.0F, new CubeDeformation(-0.01F))
                .texOffs(0, 18).addBox(-1.5F, -1.7018F, -0.9728F, 3.0F, 4.0F, 3.0F, new CubeDeformation(-0.01F))
                .texOffs(14, 16).addBox(0.0F, -5.2176F, -3.1158F, 0.0F, 4.0F, 5.0F, new CubeDeformation(0.01F))
                .texOffs(14, 9).addBox(-1.5F, -3.2176F, -2.6158F, 3.0F, 3.0F, 4.0F, new CubeDeformation(0.01F))
                .texOffs(12, 18).addBox(-0.625F, -1.8426F, -4.6408F, 1.25F, 1.25F, 0.0F, new CubeDeformation(0.0F))
                .texOffs(24, 16).addBox(-1.0F, -2.2176F, -4.6158F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-2.0F, 4.0F, 2.5F, 0.3927F, 0.0F, 0.0F));

        PartDefinition body = seahorse.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(-0.5F, 6.0F, 0.0F));

        body.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(0, 9).addBox(-1.5F, -0.4424F, -2.0396F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-1.5F, -1.0F, 3.25F, -0.3927F, 0.0F, 0.0F));

        // PartPose.ZERO pins the tail to the body's pivot with no rotation of its own, so the tail
        // inherits the body's sway unchanged.
        PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create(), PartPose.ZERO);

        // This box and the next share one pivot but tilt by opposite 22.5-degree angles, which
        // bends the tail into two segments.
        tail.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, 2.7268F, -0.1328F, 3.0F, 4.0F, 5.0F, new CubeDeformation(0.01F)), PartPose.offsetAndRotation(-1.5F, 2.75F, 2.5F, -0.3927F, 0.0F, 0.0F));

        tail.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(16, 0).addBox(-1.5F, -0.591F, -1.4778F, 3.0F, 6.0F, 3.0F, new CubeDeformation(-0.01F)), PartPose.offsetAndRotation(-1.5F, 2.75F, 2.5F, 0.3927F, 0.0F, 0.0F));

        // One fin box sits straight in group. Two more sit in its children, tilted ±22.5 degrees
        // about a shared pivot.
        PartDefinition group = tail.addOrReplaceChild("group", CubeListBuilder.create().texOffs(0, 25).addBox(-0.25F, -0.75F, 1.25F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.5F, 2.0F, 2.0F));

        group.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(0, 25).addBox(0.25F, -1.3668F, 1.0263F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.75F, 0.5F, -0.3927F, 0.0F, 0.0F));

        group.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(0, 25).addBox(0.1F, -2.1254F, 0.3759F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.75F, 0.5F, 0.3927F, 0.0F, 0.0F));
        return LayerDefinition.create(meshdefinition, 32, 32);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // An angular speed of 0.5 rad per tick gives a cycle of 2π / 0.5 ≈ 12.6 ticks. At
        // ageInTicks π ≈ 3.14 the sine reaches 1 and the tilt peaks.
        float wave = Mth.sin(0.5F * ageInTicks);
        // Body sways up to 2 degrees
        this.body.xRot = 0.034906585F * wave;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                               int packedOverlay, int color) {
        // Drawing the root renders every child with the rotation setupAnim left on it.
        seahorse.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
