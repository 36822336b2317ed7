/*
 * Draws the lidded chest block entities, choosing a baked model and texture from the block the
 * entity sits in. The constructor bakes one model per chest block and stores it with its texture
 * in a lookup map. Each frame, render finds that pair, eases the interpolated open amount, swings
 * the model's lid part, orients the model by the block's facing, and draws it. Blocks without an
 * entry are silently skipped. The render bounding box is widened past the single block so the
 * chest is not culled while its surroundings are on screen.
 */
package net.brivalix.pikafishing.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;

import net.brivalix.pikafishing.block.entity.ChestVariantBlockEntity;
import net.brivalix.pikafishing.client.model.ChestCaveModel;
import net.brivalix.pikafishing.client.model.ChestDesertModel;
import net.brivalix.pikafishing.client.model.ChestEndModel;
import net.brivalix.pikafishing.client.model.ChestGoldModel;
import net.brivalix.pikafishing.client.model.ChestHeartModel;
import net.brivalix.pikafishing.client.model.ChestIceModel;
import net.brivalix.pikafishing.client.model.ChestJungleModel;
import net.brivalix.pikafishing.client.model.ChestMountainModel;
import net.brivalix.pikafishing.client.model.ChestNetherModel;
import net.brivalix.pikafishing.client.model.ChestSeaModel;
import net.brivalix.pikafishing.client.model.ChestSkyModel;
import net.brivalix.pikafishing.client.model.ModChestModel;
import net.brivalix.pikafishing.init.ModBlocks;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ChestVariantRenderer implements BlockEntityRenderer<ChestVariantBlockEntity> {

    /**
     * Built once per renderer instance, so every chest of a given block shares one model object;
     * render mutates that model's lid rotation right before drawing, so the rotation never carries
     * over between chests.
     */
    private final Map<Block, RenderDefinition> definitions;

    public ChestVariantRenderer(BlockEntityRendererProvider.Context context) {
        // Map.ofEntries throws if two keys are equal or any key or value is null, so each block
        // name here must resolve to a distinct, non-null block when this renderer is constructed.
        this.definitions = Map.ofEntries(
            Map.entry(ModBlocks.get("chest_gold"),
                definition(new ChestGoldModel<>(context.bakeLayer(ChestGoldModel.LAYER_LOCATION)), "chest_gold")),
            Map.entry(ModBlocks.get("chest_nether"),
                definition(new ChestNetherModel<>(context.bakeLayer(ChestNetherModel.LAYER_LOCATION)), "chest_nether")),
            Map.entry(ModBlocks.get("chest_sea"),
                definition(new ChestSeaModel<>(context.bakeLayer(ChestSeaModel.LAYER_LOCATION)), "chest_sea")),
            Map.entry(ModBlocks.get("chest_heart"),
                definition(new ChestHeartModel<>(context.bakeLayer(ChestHeartModel.LAYER_LOCATION)), "chest_heart")),
            Map.entry(ModBlocks.get("chest_end"),
                definition(new ChestEndModel<>(context.bakeLayer(ChestEndModel.LAYER_LOCATION)), "chest_end")),
            Map.entry(ModBlocks.get("chest_cave"),
                definition(new ChestCaveModel<>(context.bakeLayer(ChestCaveModel.LAYER_LOCATION)), "chest_cave")),
            Map.entry(ModBlocks.get("chest_ice"),
                definition(new ChestIceModel<>(context.bakeLayer(ChestIceModel.LAYER_LOCATION)), "chest_ice")),
            Map.entry(ModBlocks.get("chest_sky"),
                definition(new ChestSkyModel<>(context.bakeLayer(ChestSkyModel.LAYER_LOCATION)), "chest_sky")),
            Map.entry(ModBlocks.get("chest_jungle"),
                definition(new ChestJungleModel<>(context.bakeLayer(ChestJungleModel.LAYER_LOCATION)), "chest_jungle")),
            Map.entry(ModBlocks.get("chest_mountain"),
                definition(new ChestMountainModel<>(context.bakeLayer(ChestMountainModel.LAYER_LOCATION)), "chest_mountain")),
            Map.entry(ModBlocks.get("chest_desert"),
                definition(new ChestDesertModel<>(context.bakeLayer(ChestDesertModel.LAYER_LOCATION)), "chest_desert"))
        );
    }

    @Override
    public AABB getRenderBoundingBox(ChestVariantBlockEntity blockEntity) {
        // Box runs from one block below-left-behind to two past the origin, e.g. a chest at (10,
        // 64, 10) gives (9, 64, 9) to (12, 66, 12), a 3×2×3 region used for frustum culling.
        return new AABB(
            Vec3.atLowerCornerOf(blockEntity.getBlockPos().offset(-1, 0, -1)),
            Vec3.atLowerCornerOf(blockEntity.getBlockPos().offset(2, 2, 2))
        );
    }

    @Override
    public void render(ChestVariantBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // A miss means the block has no definition here, so nothing is drawn rather than falling
        // back to another model.
        RenderDefinition definition = definitions.get(blockEntity.getBlockState().getBlock());
        if (definition == null) {
            return;
        }

        // getValue throws if the state lacks ChestBlock.FACING, so every mapped block must carry
        // that property.
        Direction direction = blockEntity.getBlockState().getValue(ChestBlock.FACING);
        float openness = 1.0F - blockEntity.getOpenNess(partialTick);
        // Eases the open amount as 1 − (1 − t)³, so the lid moves fast then slows; e.g. t = 0.5
        // becomes 1 − 0.125 = 0.875.
        openness = 1.0F - openness * openness * openness;

        ModelPart lid = definition.model().getTop();
        // Negative X rotation lifts the lid; fully open (1.0) gives −π/2, a 90° swing, and closed
        // gives 0.
        lid.xRot = -openness * ((float) Math.PI / 2F);

        poseStack.pushPose();
        // Models are authored Y-down, so after the 180° X flip below the origin must sit 1.5
        // blocks up and centred in the block for the model to land on the floor of its block.
        poseStack.translate(0.5F, 1.5F, 0.5F);
        // Rotates by the negated facing yaw so the chest front follows the block's FACING.
        poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(-direction.toYRot()));
        poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(180.0F));

        // Cutout with no back-face culling, so both sides of every face draw and fully transparent
        // texels are discarded.
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(definition.texture()));
        // 0xFFFFFFFF is opaque white, drawing the texture untinted.
        definition.model().renderToBuffer(poseStack, consumer, packedLight, packedOverlay, 0xFFFFFFFF);
        poseStack.popPose();
    }

    /**
     * Texture path is built from the name, e.g. "chest_gold" becomes
     * pikafishing:textures/blockentity/chest_gold.png.
     */
    private static RenderDefinition definition(ModChestModel model, String textureName) {
        return new RenderDefinition(
            model,
            ResourceLocation.fromNamespaceAndPath("pikafishing", "textures/blockentity/" + textureName + ".png")
        );
    }

    /**
     * Pairs a chest's baked model with its texture so one map lookup yields both.
     */
    private record RenderDefinition(ModChestModel model, ResourceLocation texture) {
    }
}
