/*
 * Draws the item held by a plaque block entity on the plaque's front. It can be registered as a
 * block entity renderer on its own, or other plaque renderers call renderDisplayedItem after
 * drawing their model. The pose is centered on the block and turned by the side opposite its
 * FACING property. Items that SpecimenConfig marks as specimens in ENTITY mode go to
 * PlaqueSpecimenEntityRenderer; anything else, and any specimen that entity rendering declines,
 * falls through to renderStandardItem. On each return path every pose push is matched by a pop.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.brivalix.pikafishing.block.AbstractItemPlaqueBlock;
import net.brivalix.pikafishing.block.entity.AbstractItemPlaqueBlockEntity;
import net.brivalix.pikafishing.config.SpecimenConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

/**
 * Shared renderer for plaque block entities. Renders the displayed item centered
 * on the front of the plaque block, either as a specimen entity or as a flat item.
 */
public class ItemPlaqueRenderer implements BlockEntityRenderer<BlockEntity> {

    /**
     * Applied after the 0.5 scale, so the real shift along local Z is 0.725 × 0.5 = 0.3625 blocks
     * from the block center.
     */
    private static final float ITEM_Z_OFFSET = 0.725F;

    public ItemPlaqueRenderer(BlockEntityRendererProvider.Context ignored) {
    }

    @Override
    public void render(BlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        renderDisplayedItem(be, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Static, so plaque renderers such as ItemPlaque5Renderer can draw the item over their own
     * model. It does nothing for a block entity that is not a plaque, or for an empty stack.
     */
    public static void renderDisplayedItem(BlockEntity be, PoseStack poseStack,
                                           MultiBufferSource bufferSource, int packedLight,
                                           int packedOverlay) {
        if (!(be instanceof AbstractItemPlaqueBlockEntity plaqueEntity)) {
            return;
        }
        ItemStack stored = plaqueEntity.getDisplayed();
        if (stored.isEmpty()) {
            return;
        }
        BlockState blockState = be.getBlockState();
        Direction facing = getFacing(blockState);
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();

        poseStack.pushPose();
        // Moves the origin to the block center first, so the rotations that follow pivot there and
        // not around the block corner.
        poseStack.translate(0.5F, 0.5F, 0.5F);
        // Rotates by the quaternion that Direction gives for the side opposite FACING, so the
        // item's frame follows the plaque's orientation.
        poseStack.mulPose(facing.getOpposite().getRotation());

        // Specimens get an extra 90-degree yaw in their own push and try the entity path first.
        // That push can be dropped on its own if they fall back to a flat item.
        if (SpecimenConfig.isSpecimen(stored.getItem())) {
            SpecimenConfig.DisplayRule displayRule = SpecimenConfig.getDisplayRule(stored.getItem());

            poseStack.pushPose();
            poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));

            // The entity path needs a level. With no level, or with a mode other than ENTITY, the
            // specimen goes on to the flat drawing below.
            if (displayRule.mode() == SpecimenConfig.RenderMode.ENTITY && be.getLevel() != null) {
                // A true result means the entity was drawn, so both the yaw push and the outer
                // push are popped before returning. False falls through to the flat drawing. The
                // plaque's specimen entity tag is passed along.
                if (PlaqueSpecimenEntityRenderer.render(stored, be.getLevel(), be.getBlockPos(),
                        poseStack, bufferSource, packedLight, displayRule,
                        be instanceof AbstractItemPlaqueBlockEntity plaque
                                ? plaque.getSpecimenEntityTag() : null)) {
                    poseStack.popPose();
                    poseStack.popPose();
                    return;
                }
            }
            poseStack.popPose();  // pop 90deg yaw to render standard item
        }

        // Tilts the frame -90 degrees about X before any flat drawing, for plain items and for
        // specimens that fell back.
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));

        renderStandardItem(stored, itemRenderer, poseStack, bufferSource, packedLight, packedOverlay, be);

        poseStack.popPose();
    }

    /**
     * Expects the centered, rotated pose set by renderDisplayedItem. It adds its scale and offsets
     * without pushing and relies on the caller's outer pop to undo them.
     */
    private static void renderStandardItem(ItemStack stored, ItemRenderer itemRenderer,
                                           PoseStack poseStack, MultiBufferSource bufferSource,
                                           int packedLight, int packedOverlay, BlockEntity be) {
        // A map item draws its map picture instead of an item model. This happens only when the
        // stack has a MAP_ID and the level returns saved data for it; otherwise nothing is drawn.
        if (stored.getItem() instanceof MapItem) {
            // A half turn about Z before scaling, which flips both X and Y for the map drawing.
            poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));
            // 0.0078125 is 1/128, so the map's 128 pixel-unit picture spans one block.
            poseStack.scale(0.0078125F, 0.0078125F, 0.0078125F);
            // The -64 units are half the picture width, 0.5 block after scaling, which centers it
            // along X.
            poseStack.translate(-64.0F, 0.0F, 0.0F);
            MapId mapId = stored.get(DataComponents.MAP_ID);
            if (mapId != null) {
                // A null result means the level has no saved data for this id, and the map is
                // skipped this frame.
                MapItemSavedData mapData = MapItem.getSavedData(mapId, be.getLevel());
                if (mapData != null) {
                    Minecraft.getInstance().gameRenderer.getMapRenderer()
                            .render(poseStack, bufferSource, mapId, mapData, true, packedLight);
                }
            }
        } else {
            // Plain items are drawn at half size in the FIXED display context, the one item frames
            // use, with seed 0.
            poseStack.scale(0.5F, 0.5F, 0.5F);
            poseStack.translate(0.0F, 0.0F, ITEM_Z_OFFSET);
            itemRenderer.renderStatic(stored, ItemDisplayContext.FIXED, packedLight, packedOverlay,
                    poseStack, bufferSource, be.getLevel(), 0);
        }
    }

    /**
     * Returns FACING when the state has it and NORTH otherwise, so a block without the property
     * renders in one fixed orientation instead of failing in getValue.
     */
    private static Direction getFacing(BlockState state) {
        if (state.hasProperty(AbstractItemPlaqueBlock.FACING)) {
            return state.getValue(AbstractItemPlaqueBlock.FACING);
        }
        return Direction.NORTH;
    }
}
