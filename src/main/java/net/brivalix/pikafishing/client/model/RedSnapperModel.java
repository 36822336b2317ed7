/*
 * Builds and animates the red snapper's block model. createBodyLayer lays out a mesh on a 64x64
 * texture. In that mesh the root part holds the head and the body, and the body holds the fins and
 * the tail. setupAnim turns the entity's age into one sine wave each frame and writes it into the
 * yaw of the body and the tail. renderToBuffer then draws the whole tree from the root. The tail
 * hangs under the body, so its swing adds to the body's, and the head is a sibling of the body and
 * stays still.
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

public class RedSnapperModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "red_snapper"),"main");
    private final ModelPart red_snapper;
    private final ModelPart body;
    private final ModelPart tail;

    /**
     * Angular speed in radians per tick. One full swing takes 2π / 0.628 ≈ 10 ticks, which is
     * about half a second at 20 ticks per second.
     */
    private static final float SWIM_FREQ = 0.628F;

    /**
     * The child names must match those in createBodyLayer, and tail is looked up under body
     * because that is where the mesh nests it.
     */
    public RedSnapperModel(ModelPart root) {
        this.red_snapper = root.getChild("red_snapper");
        this.body = this.red_snapper.getChild("body");
        this.tail = this.body.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition red_snapper = partdefinition.addOrReplaceChild("red_snapper", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

        red_snapper.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 28).addBox(-1.5F, -2.5F, -3.5F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(28, 9).addBox(-1.5F, -1.375F, -2.575F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.025F)), PartPose.offset(0.0F, 0.5F, -6.4625F));

        // The body box spans x -6 to 0, so the +3 offset centres it on the fish's axis, and it
        // runs from z 0.0375 to 8.0375 behind its pivot.
        PartDefinition body = red_snapper.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-6.0F, -3.0F, 0.0375F, 6.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(3.0F, 0.0F, -6.5F));

        body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(0, 14)
                .addBox(3.0F, -4.0F, -4.5F, 0.0F, 4.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(-6.0F, -2.5F, 4.0375F));

        body.addOrReplaceChild("fin_bottom", CubeListBuilder.create().texOffs(32, 33)
                .addBox(3.0F, 0.0F, -2.5F, 0.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(-6.0F, 3.0F, 3.0375F));

        // Both fin pivots share one point. Their rotated children set them apart: at body x 0 for
        // the left fin and x -6 for the right, each tilted 45 degrees (0.7854 rad) about z in
        // opposite directions.
        PartDefinition fin_left = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offset(0.5F, 0.0F, 2.0F));
        fin_left.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(32, 25)
                .addBox(0.0F, 0.0F, -1.0F, 0.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, 0.0F, -0.25F, 0.0F, 0.0F, -0.7854F));

        PartDefinition fin_right = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offset(0.5F, 0.0F, 2.0F));
        fin_right.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(32, 25)
                .addBox(0.0F, 0.0F, -1.0F, 0.0F, 3.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-6.5F, 0.0F, -0.25F, 0.0F, 0.0F, 0.7854F));

        // A pivot of x -3, z 8 puts the tail on the centre line at the body's back face, so its
        // yRot swings it around that joint.
        PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(20, 14)
                .addBox(-1.5F, -2.5F, -1.9625F, 3.0F, 5.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(20, 25).addBox(0.0F, -5.0F, 4.0375F, 0.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-3.0F, 0.0F, 8.0F));

        tail.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(28, 0)
                .addBox(0.0F, 0.3488F, -2.4958F, 0.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0375F, 0.3927F, 0.0F, 0.0F));
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Both yaws scale the same wave, so body and tail move in phase. At ageInTicks 2.5 the
        // sine is sin(1.57) ≈ 1, which gives the full swing.
        float wave = Mth.sin(SWIM_FREQ * ageInTicks);
        // Tail swings up to 15 degrees, body up to 3 degrees
        this.tail.yRot = 0.2617994F * wave;
        this.body.yRot = 0.05235988F * wave;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                               int packedOverlay, int color) {
        // Rendering the root draws every child with the rotation setupAnim left on it.
        red_snapper.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
