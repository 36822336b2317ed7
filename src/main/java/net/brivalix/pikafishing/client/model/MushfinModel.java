/*
 * Builds and animates a boxy fish with a flat top fin, two tilted side fins, a finned tail and two
 * small tilted mushrooms on its back. createBodyLayer defines the part tree on a 128 by 128
 * texture, and the constructor fetches the parts back by name. setupAnim turns body and tail with
 * one shared sine, and renderToBuffer draws from the top part so every child follows.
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

public class MushfinModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("pikafishing", "mushfin"), "main");

    private final ModelPart mushfin;
    private final ModelPart body;
    private final ModelPart tail;

    /**
     * Each name must match one added in createBodyLayer, and tail is fetched through body because
     * it was added there.
     */
    public MushfinModel(ModelPart root) {
        this.mushfin = root.getChild("mushfin");
        this.body = mushfin.getChild("body");
        this.tail = body.getChild("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.getRoot();

        // Empty pivot part at y 16; with the body box running from -4 to 4, the body spans y 12 to
        // 20 in model units.
        PartDefinition mushfin = parts.addOrReplaceChild("mushfin", CubeListBuilder.create(),
                PartPose.offset(0, 16, 0));

        PartDefinition body = mushfin.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-5.0F, -4.0F, -9.5F, 10.0F, 8.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);

        // Zero width in x makes this a flat plane on the body's midline, rising from the body top
        // at -4 to -9.
        body.addOrReplaceChild("fin_top", CubeListBuilder.create()
                .texOffs(0, 21).addBox(0.0F, -9.0F, -8.5F, 0.0F, 5.0F, 11.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);

        // Empty holder whose child cube rolls 0.3927 radians (about 22.5 degrees) about z;
        // fin_right mirrors it with the signs of x and roll flipped.
        PartDefinition finLeft = body.addOrReplaceChild("fin_left", CubeListBuilder.create(), PartPose.ZERO);
        finLeft.addOrReplaceChild("cube_r1", CubeListBuilder.create()
                .texOffs(40, 22).addBox(-2.5272F, 3.9864F, -5.5F, 0.0F, 6.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3927F));

        PartDefinition finRight = body.addOrReplaceChild("fin_right", CubeListBuilder.create(), PartPose.ZERO);
        finRight.addOrReplaceChild("cube_r2", CubeListBuilder.create()
                .texOffs(40, 22).addBox(2.5272F, 3.9864F, -5.5F, 0.0F, 6.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.3927F));

        // The tail box starts at z 2.5, one unit inside the body's back face at 3.5, so the seam
        // stays hidden while the tail turns.
        body.addOrReplaceChild("tail", CubeListBuilder.create()
                .texOffs(40, 37).addBox(-3.0F, -3.0F, 2.5F, 6.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(22, 23).addBox(0.0F, -6.0F, 6.5F, 0.0F, 12.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);

        // Two tilted mushrooms (cap plus stem) on the back
        PartDefinition mushroom = body.addOrReplaceChild("mushroom", CubeListBuilder.create(), PartPose.ZERO);
        // In each group, the cap box's bottom face lies exactly on the top of a 2 by 5 by 2 stem,
        // and the pair leans apart by ±0.3927 radians.
        PartDefinition group2 = mushroom.addOrReplaceChild("group2", CubeListBuilder.create(), PartPose.ZERO);
        group2.addOrReplaceChild("cube_r3", CubeListBuilder.create()
                .texOffs(0, 43).addBox(-1.3764F, -10.9197F, -4.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                .texOffs(24, 42).addBox(0.6236F, -8.9197F, -2.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3927F));
        PartDefinition group = mushroom.addOrReplaceChild("group", CubeListBuilder.create(), PartPose.ZERO);
        group.addOrReplaceChild("cube_r4", CubeListBuilder.create()
                .texOffs(46, 0).addBox(-4.4666F, -9.4382F, -6.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(24, 42).addBox(-2.9666F, -7.4382F, -5.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -0.3927F));
        return LayerDefinition.create(mesh, 128, 128);
    }


    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // One sine drives both turns in phase; at 0.6 radians per tick, a full wag lasts about
        // 10.5 ticks.
        float wag = Mth.sin(ageInTicks * 0.6F);
        // 12 degrees relative to the body; because tail is body's child, its heading against the
        // root peaks at 15 degrees.
        tail.yRot = wag * 0.20943952F;
        body.yRot = wag * 0.05235988F;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Rendering the top part renders its whole subtree with the same light, overlay and color.
        mushfin.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
