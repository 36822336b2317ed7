// Plain stand-in for Minecraft's BlockEntityRenderDispatcher (net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher).
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Only looks up renderers by block entity type; it has no render or prepare methods, unlike
 * Minecraft's, which draws block entities.
 */
public class BlockEntityRenderDispatcher implements ResourceManagerReloadListener {
    private Map<net.minecraft.world.level.block.entity.BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    private final Font font;
    private final EntityModelSet entityModelSet;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ItemRenderer itemRenderer;
    private final EntityRenderDispatcher entityRenderer;

    public BlockEntityRenderDispatcher(Font font, EntityModelSet entityModelSet, BlockRenderDispatcher blockRenderDispatcher,
                                       ItemRenderer itemRenderer, EntityRenderDispatcher entityRenderer) {
        this.font = font;
        this.entityModelSet = entityModelSet;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.itemRenderer = itemRenderer;
        this.entityRenderer = entityRenderer;
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        this.renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(
                this, blockRenderDispatcher, itemRenderer, entityRenderer, entityModelSet, font));
    }
}
