/*
 * Builds and animates a long fish from a chain of nested segments: body holds body2, which holds
 * tail, while head sits beside body under the same top part. createBodyLayer lays the parts out on
 * a 256 by 256 texture, and the constructor fetches them in that nesting. setupAnim either holds
 * every segment straight when the plaque renderer reports a static specimen, or sends a lagging
 * sine wave down the chain. renderToBuffer draws from the top part so all segments follow.
 */
package net.brivalix.pikafishing.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.brivalix.pikafishing.client.renderer.PlaqueSpecimenEntityRenderer;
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

public class OarfishModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "oarfish"), "main");

    private final ModelPart oarfish;

    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart body2;
    private final ModelPart tail;


    /**
     * body2 and tail must be fetched through their parents, matching the nesting built in
     * createBodyLayer.
     */
    public OarfishModel(ModelPart root) {
        this.oarfish = root.getChild("oarfish");
        this.head = oarfish.getChild("head");
        this.body = oarfish.getChild("body");
        this.body2 = body.getChild("body2");
        this.tail = body2.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition oarfish = root.addOrReplaceChild("oarfish", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

        // Head and body share the pivot (0, 2, -37), so the head's back face at z 0 meets the
        // front of the body box there, and that point is the neck joint.
        PartDefinition head = oarfish.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(54, 81).addBox(-2.0F, -1.0F, -8.0F, 4.0F, 5.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(124, 0).addBox(-2.0F, -4.0F, -7.0F, 4.0F, 8.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 2.0F, -37.0F));
        // The large offset and box corner cancel: -27.25 + 25.25 puts the eye strip at x -2,
        // spanning the head's full 4 unit width at z -4.375. The small inflations push its faces
        // just outside the head.
        head.addOrReplaceChild("eyes", CubeListBuilder.create().texOffs(54, 91)
                        .addBox(25.25F, -9.15F, -41.875F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.1F))
                        .texOffs(54, 87).addBox(25.25F, -9.6F, -42.375F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.025F)),
                PartPose.offset(-27.25F, 7.25F, 37.5F));

        // The offsets -4 + 2 and -1 + 38 put this fin's rotation pivot at (0, -2, 37) in head
        // space, so its -22.5 degree tilt about x swings around a point well behind the head.
        head.addOrReplaceChild("fin_head", CubeListBuilder.create(), PartPose.offset(0.0F, -4.0F, -1.0F))
                .addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(70, 0).addBox(0.01F, -13.2038F, -41.1079F, 0.0F, 28.0F, 27.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 2.0F, 38.0F, -0.3927F, 0.0F, 0.0F));

        // The first box is the 30 unit trunk starting at the pivot; the zero-width second box is a
        // dorsal fin plane from z -2 to 33.
        PartDefinition body = oarfish.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 41)
                .addBox(-2.5F, -5.0F, 0.0F, 5.0F, 10.0F, 30.0F, new CubeDeformation(0.0F))
                .texOffs(0, 0).addBox(0.0F, -11.0F, -2.0F, 0.0F, 6.0F, 35.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 2.0F, -37.0F));

        PartDefinition fin_bottom = body.addOrReplaceChild("fin_bottom", CubeListBuilder.create(),
                PartPose.offset(0.0F, 5.0F, 0.0F));
        // The two belly fin planes mirror each other in x and in roll sign, tilting 22.5 degrees
        // outward.
        fin_bottom.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(106, 94)
                        .addBox(-1.293F, 7.0412F, -37.0F, 0.0F, 5.0F, 25.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(2.0F, -6.0F, 37.0F, 0.0F, 0.0F, 0.3927F));
        fin_bottom.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(106, 94)
                        .addBox(1.293F, 7.0412F, -37.0F, 0.0F, 5.0F, 25.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-2.0F, -6.0F, 37.0F, 0.0F, 0.0F, -0.3927F));
        // The two offsets sum to a pivot at (0, -2, 37) in body space, about which each side fin
        // yaws by ±0.3927 radians.
        body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offset(2.5F, 1.5F, 2.0F))
                .addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(38, 112)
                        .addBox(15.6924F, 3.4239F, -31.4182F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-2.5F, -3.5F, 35.0F, 0.0F, 0.3927F, 0.0F));
        body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offset(-2.5F, 1.5F, 2.0F))
                .addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(38, 112)
                        .addBox(-15.6924F, 3.4239F, -31.4182F, 0.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(2.5F, -3.5F, 35.0F, 0.0F, -0.3927F, 0.0F));

        // Offset 30 puts body2's pivot at the back face of the 30 unit body box, and tail's offset
        // 23 does the same for body2's 23 unit box, so each joint bends at a segment boundary.
        PartDefinition body2 = body.addOrReplaceChild("body2", CubeListBuilder.create().texOffs(0, 81)
                .addBox(-2.0F, -4.0F, 0.0F, 4.0F, 8.0F, 23.0F, new CubeDeformation(0.0F))
                .texOffs(54, 94).addBox(0.0F, -8.0F, 0.0F, 0.0F, 5.0F, 26.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 0.0F, 30.0F));

        body2.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 112)
                .addBox(-1.0F, -3.0F, 0.0F, 2.0F, 6.0F, 17.0F, new CubeDeformation(0.0F))
                .texOffs(70, 55).addBox(0.0F, -5.0F, 1.0F, 0.0F, 8.0F, 31.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 0.0F, 23.0F));

        return LayerDefinition.create(mesh, 256, 256);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Yaws stay on the parts between calls, so each one must be zeroed here, or the specimen
        // keeps whatever pose was last written.
        if (PlaqueSpecimenEntityRenderer.isStaticSpecimen(entity)) {
            head.yRot = 0.0F;
            body.yRot = 0.0F;
            body2.yRot = 0.0F;
            tail.yRot = 0.0F;
            return;
        }
        // π/36 is 5 degrees, and at 0.35 radians per tick one cycle lasts about 18 ticks. The head
        // moves 30 percent of that, 1.5 degrees.
        float yawAmplitude = (float) Math.PI / 36.0F;
        float frequency = 0.35F;
        head.yRot = yawAmplitude * 0.3F * Mth.sin(ageInTicks * frequency);

        // Each segment lags the previous one so the swim reads as a travelling wave
        float body2Yaw = yawAmplitude * 1.0F * Mth.sin(ageInTicks * frequency - 0.5F);
        float body3Yaw = yawAmplitude * 1.0F * Mth.sin(ageInTicks * frequency - 1.2F);
        float tailYaw = yawAmplitude * 1.0F * Mth.sin(ageInTicks * frequency - 2.0F);

        // Nested parts add their angles: at ageInTicks * 0.35 = 2.0, the tail is at 0, body2 at
        // 5·sin(0.8) ≈ 3.6 degrees and body at 5·sin(1.5) ≈ 5.0 degrees, so the tail's heading is
        // about 8.6 degrees.
        body.yRot = body2Yaw;
        body2.yRot = body3Yaw;
        tail.yRot = tailYaw;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Rendering the top part draws head and the whole body chain beneath it.
        oarfish.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
