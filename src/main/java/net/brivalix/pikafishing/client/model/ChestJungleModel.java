/*
 * Builds and draws a chest-shaped entity model on a 128x128 texture sheet: a lid and a base, each
 * with rails or posts, plus a slightly larger shell around each half. createBodyLayer defines the
 * part tree, and the constructor looks up the same names in the baked root. renderToBuffer draws
 * the whole tree from its root. setupAnim leaves every part as built, so lid movement can only
 * come through the part that getTop returns.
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

public class ChestJungleModel<T extends Entity> extends EntityModel<T> implements ModChestModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("pikafishing", "chest_jungle"), "main");
    private final ModelPart chest;
    private final ModelPart top;
    private final ModelPart left;
    private final ModelPart right;
    private final ModelPart middle2;
    private final ModelPart jungle2;
    private final ModelPart bottom;
    private final ModelPart left2;
    private final ModelPart right2;
    private final ModelPart middle;
    private final ModelPart jungle;

    /**
     * Each getChild name and its nesting under top or bottom must match what createBodyLayer adds.
     */
    public ChestJungleModel(ModelPart root) {
        this.chest = root.getChild("chest");
        this.top = this.chest.getChild("top");
        this.left = this.top.getChild("left");
        this.right = this.top.getChild("right");
        this.middle2 = this.top.getChild("middle2");
        this.jungle2 = this.top.getChild("jungle2");
        this.bottom = this.chest.getChild("bottom");
        this.left2 = this.bottom.getChild("left2");
        this.right2 = this.bottom.getChild("right2");
        this.middle = this.bottom.getChild("middle");
        this.jungle = this.bottom.getChild("jungle");
    }

    /**
     * Rails, posts and the shell are children of this part, so any rotation set on it carries them
     * along with the lid.
     */
    public ModelPart getTop() {
        return this.top;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // With the root at y 24, the base box (y -7 to 0 at zero offset) spans y 17 to 24 overall.
        PartDefinition chest = partdefinition.addOrReplaceChild("chest", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
        // The lid pivot lands at y 18, z 7.5, so the lid box covers y 10 to 17, meeting the base
        // at 17, and z -7 to 7 like the base. Rotations turn about that back edge. The rim's
        // texture offset of 58 follows the lid box's strip width, 2*(14+15)=58. The two rim halves
        // share one texture region, with the right half mirrored.
        PartDefinition top = chest.addOrReplaceChild("top", CubeListBuilder.create().texOffs(0, 45).addBox(-7.5F, -8.0F, -14.5F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)).texOffs(58, 45).addBox(-8.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).texOffs(58, 45).mirror().addBox(0.0F, -2.0F, -15.0F, 8.0F, 2.0F, 15.0F, new CubeDeformation(0.001F)).mirror(false).texOffs(62, 38).addBox(-2.0F, -3.0F, -16.0F, 4.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 7.5F));
        // Offset 8, 6, -14.5 cancels the lid offset, so the rail spans y 9.5 to 11.5 and z -7.5 to
        // 7.5. The posts span y 11 to 17 at x 5.75 to 7.75, matching x -7.75 to -5.75 on the
        // right.
        top.addOrReplaceChild("left", CubeListBuilder.create().texOffs(62, 21).addBox(-2.25F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(58, 79).addBox(-2.25F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(66, 79).addBox(-2.25F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));
        top.addOrReplaceChild("right", CubeListBuilder.create().texOffs(58, 62).addBox(-15.75F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(74, 79).addBox(-15.75F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(82, 79).addBox(-15.75F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));
        top.addOrReplaceChild("middle2", CubeListBuilder.create().texOffs(0, 66).addBox(-9.0F, -14.5F, -0.5F, 2.0F, 2.0F, 15.0F, new CubeDeformation(0.0F)).texOffs(0, 83).addBox(-9.0F, -13.0F, -0.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(8, 83).addBox(-9.0F, -13.0F, 12.5F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 6.0F, -14.5F));
        // Grown by 0.1, the shell spans x -8 to 8, y 9.4 to 17.4 and z -7.5 to 7.5, enclosing the
        // lid box.
        top.addOrReplaceChild("jungle2", CubeListBuilder.create().texOffs(0, 0).addBox(-16.0F, -8.0F, 0.0F, 16.0F, 8.0F, 15.0F, new CubeDeformation(0.1F)), PartPose.offset(8.0F, -0.6F, -15.0F));
        PartDefinition bottom = chest.addOrReplaceChild("bottom", CubeListBuilder.create().texOffs(62, 0).addBox(-7.5F, -7.0F, 0.0F, 15.0F, 7.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, -7.0F));
        // At 7.025 high, the posts reach y 24.025, just past the base's lower face. Offset z 6
        // places them at z -7.5 to -5.5 and 5.5 to 7.5, under the lid posts.
        bottom.addOrReplaceChild("left2", CubeListBuilder.create().texOffs(34, 66).addBox(-2.25F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(42, 66).addBox(-2.25F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, 13.0F));
        bottom.addOrReplaceChild("right2", CubeListBuilder.create().texOffs(50, 66).addBox(-15.75F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(34, 75).addBox(-15.75F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, 13.0F));
        bottom.addOrReplaceChild("middle", CubeListBuilder.create().texOffs(42, 75).addBox(-9.0F, -7.0F, -0.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)).texOffs(50, 75).addBox(-9.0F, -7.0F, -13.5F, 2.0F, 7.025F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(8.0F, 0.0F, 13.0F));
        // The shell spans y 17 to 24 and z -7.5 to 7.5 around the base box.
        bottom.addOrReplaceChild("jungle", CubeListBuilder.create().texOffs(0, 23).addBox(-16.0F, -7.0F, 0.0F, 16.0F, 7.0F, 15.0F, new CubeDeformation(0.1F)), PartPose.offset(8.0F, 0.0F, -0.5F));
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    /**
     * Rendering the root part also draws its children, so this one call covers lid and base.
     */
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int color) {
        this.chest.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
