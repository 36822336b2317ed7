/*
 * Builds and animates a hand-written largemouth bass model. createBodyLayer defines the part tree
 * and texture layout once, and the constructor then looks up the root, body and tail parts from
 * the baked tree by the same names. Each frame, setupAnim turns the entity's age into a sine swing
 * for the body and tail yaw. renderToBuffer then draws the whole tree from its root.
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

public class LargemouthBassModel<T extends Entity> extends EntityModel<T> {
    /**
     * The layer key under which createBodyLayer's definition is registered and later baked into
     * the ModelPart passed to the constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "largemouth_bass"),
            "main"
    );
    private final ModelPart largemouth_bass;
    private final ModelPart body;
    private final ModelPart tail;

    /**
     * The angular rate in radians per tick. It is about 2π/10, so one full side-to-side swing
     * takes roughly 10 ticks, or half a second at 20 ticks per second.
     */
    private static final float SWIM_FREQ = 0.628f;

    /**
     * The child names must match those given in createBodyLayer exactly. Only the root, body and
     * tail are kept because setupAnim moves only those parts.
     */
    public LargemouthBassModel(ModelPart root) {
        this.largemouth_bass = root.getChild("largemouth_bass");
        this.body = largemouth_bass.getChild("body");
        this.tail = body.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // An empty pivot that every other part hangs from, so changing its offset moves the whole
        // fish.
        PartDefinition largemouth_bass = partdefinition.addOrReplaceChild("largemouth_bass", CubeListBuilder.create(), PartPose.offset(0.0F, 16.0F, 0.0F));

        // The head is a child of the root, not of body, so the body's yaw in setupAnim does not
        // turn the head.
        PartDefinition head = largemouth_bass.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 33).addBox(-1.5F, -2.5F, -3.975F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -0.25F, -8.4F));

        head.addOrReplaceChild("eyes", CubeListBuilder.create().texOffs(34, 9).addBox(-2.45F, -4.2F, -2.875F, 3.0F, 2.0F, 2.0F, new CubeDeformation(0.075F))
                .texOffs(20, 36).addBox(-2.45F, -3.7F, -2.325F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.1F)), PartPose.offset(0.95F, 2.375F, 0.55F));

        // The tail and fins are children of body, so any body rotation is passed on to them.
        PartDefinition body = largemouth_bass.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -3.5F, -0.125F, 4.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -8.5F));

        body.addOrReplaceChild("fin_top", CubeListBuilder.create().texOffs(0, 20).addBox(-1.75F, -6.0F, -9.375F, 0.0F, 3.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(1.75F, 0.0F, 10.5F));

        PartDefinition fin_bottom = body.addOrReplaceChild("fin_bottom", CubeListBuilder.create(), PartPose.offset(0.0F, 3.5F, 4.5F));

        fin_bottom.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(14, 33).addBox(-1.5F, 0.6432F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -0.125F, 0.0F, 0.0F, 0.3927F));

        fin_bottom.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(14, 33).addBox(1.5F, 0.6432F, -1.5F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -0.125F, 0.0F, 0.0F, -0.3927F));

        PartDefinition fin_left = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.offset(2.0F, 0.0F, 1.35F));

        fin_left.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(34, 13).addBox(-0.0131F, -2.0F, 0.077F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.5F, 0.025F, 0.0F, 0.3927F, 0.0F));

        PartDefinition fin_right = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.offset(-2.0F, 0.0F, 1.35F));

        fin_right.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(34, 13).addBox(0.0131F, -2.0F, 0.077F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.5F, 0.025F, 0.0F, -0.3927F, 0.0F));

        // The tail pivot at z 12.75 sits near the rear face of the body box, which runs from
        // -0.125 to 12.875. Its yaw therefore swings the tail about the back of the fish.
        PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(32, 20).addBox(-2.0F, -2.0F, 0.125F, 2.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(20, 20).addBox(-1.0F, -5.0F, 3.125F, 0.0F, 10.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(1.0F, 0.0F, 12.75F));

        tail.addOrReplaceChild("bone", CubeListBuilder.create().texOffs(34, 0).addBox(-1.51F, -5.0F, -1.875F, 0.0F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(32, 30).addBox(-1.51F, 2.0F, -3.875F, 0.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offset(0.5F, 0.0F, 0.25F));

        // The 64 by 64 size must match the texture image, because every texOffs above is measured
        // in pixels of that sheet.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // t stays between -1 and 1. For example, at ageInTicks 2.5 the angle is 0.628 × 2.5 ≈
        // 1.57, so t ≈ 1.
        float t = Mth.sin(SWIM_FREQ * ageInTicks);
        // 0.21816616 rad is 12.5° and 0.04363323 rad is 2.5°. Because the tail is a child of body,
        // its total yaw can reach 15° when t is 1.
        this.tail.yRot = 0.21816616f * t;
        this.body.yRot = 0.04363323f * t;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        // Rendering the root also draws all of its descendants with the poses set in setupAnim.
        this.largemouth_bass.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
