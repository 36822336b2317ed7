/*
 * Draws the chest block entity from a baked model and one texture, turned to the block's FACING.
 * The lid angle comes from the block entity's interpolated open amount, run through a cubic ease.
 * A widened bounding box keeps the chest from being culled while any of its model extends past its
 * own block.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.brivalix.pikafishing.block.entity.ChestNormalBlockEntity;
import net.brivalix.pikafishing.client.model.ChestNormalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ChestNormalRenderer implements BlockEntityRenderer<ChestNormalBlockEntity> {

    /**
     * This is the only texture, shared by every chest of this type.
     */
    private static final ResourceLocation TEXTURE =
        ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/blockentity/chest_normal.png");

    /**
     * Built once per renderer. render sets its top part's xRot on every call, so the lid angle
     * always reflects the chest currently being drawn.
     */
    private final ChestNormalModel<?> model;

    public ChestNormalRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new ChestNormalModel<>(context.bakeLayer(ChestNormalModel.LAYER_LOCATION));
    }

    @Override
    public AABB getRenderBoundingBox(ChestNormalBlockEntity blockEntity) {
        // Spans from one block below the position on x and z to two blocks above on every axis, a
        // 3×2×3 block box around the chest's own block.
        return new AABB(
            Vec3.atLowerCornerOf(blockEntity.getBlockPos().offset(-1, 0, -1)),
            Vec3.atLowerCornerOf(blockEntity.getBlockPos().offset(2, 2, 2))
        );
    }

    @Override
    public void render(ChestNormalBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Direction facing = blockEntity.getBlockState().getValue(ChestBlock.FACING);
        // The partialTick argument lets the open amount blend between ticks for smooth motion.
        float openNess = blockEntity.getOpenNess(partialTick);
        openNess = 1.0F - openNess;
        // Eases as 1 − (1 − t)³, so the lid moves fast at first and slows near fully open. For t =
        // 0.5, 1 − 0.5 = 0.5, cubed gives 0.125, and 1 − 0.125 gives 0.875. t = 0 stays 0 and t =
        // 1 stays 1.
        openNess = 1.0F - openNess * openNess * openNess;
        ModelPart top = this.model.getTop();
        // Maps the eased value to 0 to 90 degrees of lid tilt. At 0.875, xRot is −0.875·π/2, about
        // −1.37 rad. The negative sign sets the direction the lid swings.
        top.xRot = -(openNess * (float) (Math.PI / 2));

        poseStack.pushPose();
        // Moves to the block's horizontal centre and 1.5 up before rotating, so the turns pivot
        // around that point and not the block corner.
        poseStack.translate(0.5F, 1.5F, 0.5F);
        // The yaw is −facing.toYRot(): 0 degrees for SOUTH, 180 for NORTH, and −90 and −270 for
        // WEST and EAST.
        poseStack.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        // The 180 degree flip about x turns the model right side up, since its parts are laid out
        // with y pointing down. This is also why the earlier lift is 1.5 rather than a smaller
        // value.
        poseStack.mulPose(Axis.XP.rotationDegrees(180.0F));
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        // Renders with the packed light and overlay the block entity system supplies, in opaque
        // white. The pop afterwards restores the pose stack for the next block entity.
        this.model.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay, 0xFFFFFFFF);
        poseStack.popPose();
    }
}
