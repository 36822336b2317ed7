/*
 * Builds and draws a chest-shaped entity model on a 128x128 texture sheet: a lid with rails and
 * posts, and a base with posts and a band of flat panels. createBodyLayer defines the part tree,
 * and the constructor looks up the same names in the baked root. renderToBuffer draws everything
 * from the root part. setupAnim changes nothing, so lid movement can only come through the part
 * that getTop returns.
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
import net.minecraft.world.entity.Entity;

public class ChestMountainModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_mountain"), "main");
    private final ModelPart chest;
    private final ModelPart top;
    private final ModelPart left;
    private final ModelPart right;
    private final ModelPart middle2;
    private final ModelPart bottom;
    private final ModelPart left2;
    private final ModelPart right2;
    private final ModelPart middle;
    private final ModelPart mountain;

    /**
     * Each getChild name and its nesting must match what createBodyLayer adds, or the lookup
     * fails.
     */
    public ChestMountainModel(ModelPart root) {
        this.chest = root.getChild("chest");
        this.top = this.chest.getChild("top");
        this.left = this.top.getChild("left");
        this.right = this.top.getChild("right");
        this.middle2 = this.top.getChild("middle2");
        this.bottom = this.chest.getChild("bottom");
        this.left2 = this.bottom.getChild("left2");
        this.right2 = this.bottom.getChild("right2");
        this.middle = this.bottom.getChild("middle");
        this.mountain = this.bottom.getChild("mountain");
    }

    /**
     * Rails and posts are children of this part, so any rotation set on it moves them with the
     * lid.
     */
    public ModelPart getTop() {
        return this.top;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // With the root at y 24, the base box (y -7 to 0) spans y 17 to 24 overall.
        PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        // The lid pivot lands at y 18, z 7.5, so the lid box covers y 10 to 17 and z -7 to 7,
        // meeting the base at y 17. Rotations turn about that back edge. The lid strip is
        // 2*(14+15)=58 wide and 14+7=21 high, which is why the rim starts at texture row 21 and
        // the left rail at column 58.
        PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 0).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)).texOffs(0, 21).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).texOffs(0, 21).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false).texOffs(66, 72).addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 7.5F));
        // Offset 8, 6, -14 lifts the rail to y 9.5 to 11.5 and spans it over z -7.5 to 7.5. The
        // posts cover y 11 to 17 at the front and back corners.
        top.addOrReplaceChild("left", CubeListBuilder.create().texOffs(58, 0).addBox(-2.25F, -14.5F, -1.0F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(80, 72).addBox(-2.25F, -13.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(80, 80).addBox(-2.25F, -13.0F, 12.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.0F));
        top.addOrReplaceChild("right", CubeListBuilder.create().texOffs(32, 60).addBox(-15.75F, -14.5F, -1.0F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(0, 81).addBox(-15.75F, -13.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(8, 81).addBox(-15.75F, -13.0F, 12.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.0F));
        top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(62, 17).addBox(-9.0F, -14.5F, -1.0F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(16, 81).addBox(-9.0F, -13.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(24, 81).addBox(-9.0F, -13.0F, 12.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.0F));
        // With pivot z 7.5, this box spans z -7 to 7, the same footprint as the lid.
        PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(0, 38).addBox(-7.5F, -7.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 7.5F));
        // Offset z -1 puts the posts at z -7.5 to -5.5 and 5.5 to 7.5, below the lid posts. Their
        // height of 7.025 ends 0.025 past the base's lower face.
        bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(32, 77).addBox(-2.25F, -7.0F, -14.0F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(40, 77).addBox(-2.25F, -7.0F, -1.0F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.0F));
        bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(48, 77).addBox(-15.75F, -7.0F, -14.0F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(56, 77).addBox(-15.75F, -7.0F, -1.0F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.0F));
        bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(64, 78).addBox(-9.0F, -7.0F, -1.0F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(72, 78).addBox(-9.0F, -7.0F, -14.0F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, -1.0F));
        // Four zero-thickness panels form a rectangle at x -8.25 and 8.25 and z -8 and 8, spanning
        // y 17 to 23, a quarter unit outside the base's edges.
        bottom.addOrReplaceChild("mountain", CubeListBuilder.create().texOffs(0, 59).addBox(0.0F, -6.0F, -16.0F, 0.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(0, 69).addBox(0.25F, -6.0F, 0.0F, 16.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)).texOffs(0, 53).addBox(16.5F, -6.0F, -16.0F, 0.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)).texOffs(0, 75).addBox(0.25F, -6.0F, -16.0F, 16.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offset(-8.25F, -1.0F, 0.5F));
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    /**
     * Empty, so each part keeps the pose from createBodyLayer.
     */
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    /**
     * The root part's render also draws every child, lid and base alike.
     */
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        this.chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
