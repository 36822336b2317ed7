// Plain stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.client.renderer.entity.EntityRenderDispatcher).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityRenderDispatcher implements ResourceManagerReloadListener {
    public final TextureManager textureManager;
    public final Options options;
    public Camera camera;
    public Entity crosshairPickEntity;
    public Level level;
    private final Minecraft minecraft;
    private final ItemRenderer itemRenderer;
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final Font font;
    private final EntityModelSet entityModels;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private Quaternionf cameraOrientation = new Quaternionf();
    private boolean shouldRenderShadow = true;
    private boolean renderHitBoxes;

    public EntityRenderDispatcher(Minecraft minecraft, TextureManager textureManager, ItemRenderer itemRenderer,
                                  BlockRenderDispatcher blockRenderDispatcher, Font font, Options options,
                                  EntityModelSet entityModels) {
        this.minecraft = minecraft;
        this.textureManager = textureManager;
        this.itemRenderer = itemRenderer;
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.font = font;
        this.options = options;
        this.entityModels = entityModels;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Finds players by entity type like any other; the game picks a player renderer per skin
        // model.
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        return renderers;
    }

    public void prepare(Level level, Camera camera, Entity crosshairPickEntity) {
        this.level = level;
        this.camera = camera;
        this.crosshairPickEntity = crosshairPickEntity;
        // A null camera keeps the old orientation here; the game reads camera.rotation() without
        // this check.
        if (camera != null) {
            this.cameraOrientation = camera.rotation();
        }
    }

    public Quaternionf cameraOrientation() {
        return cameraOrientation;
    }

    public void setRenderShadow(boolean renderShadow) {
        this.shouldRenderShadow = renderShadow;
    }

    public boolean shouldRenderShadow() {
        return shouldRenderShadow;
    }

    public void setRenderHitBoxes(boolean renderHitBoxes) {
        this.renderHitBoxes = renderHitBoxes;
    }

    public boolean shouldRenderHitBoxes() {
        return renderHitBoxes;
    }

    /** Hands the entity to its renderer's render method; no drawing happens. */
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // x, y and z are ignored and the pose stack is not translated; the game also draws
        // shadows, fire and hit boxes here.
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer != null) {
            renderer.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
        }
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(
                this, itemRenderer, blockRenderDispatcher, resourceManager, entityModels, font);
        this.renderers = EntityRenderers.createEntityRenderers(context);
    }
}
