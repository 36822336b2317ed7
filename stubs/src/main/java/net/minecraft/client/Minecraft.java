// Plain stand-in for Minecraft's Minecraft (net.minecraft.client.Minecraft).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

/**
 * The client in plain fields. The start fills player, level, connection and the server it runs in
 * single-player; screens are opened through setScreen, which runs their init at the window's scaled size.
 */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Options options;
    public final Gui gui;
    public final Font font;
    public final GameRenderer gameRenderer;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public Entity cameraEntity;
    public boolean noRender;

    private final Window window;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final ToastComponent toasts;
    private final ModelManager modelManager = new ModelManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer;
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final LanguageManager languageManager = new LanguageManager("en_us");
    private ResourceManager resourceManager;
    private ClientPacketListener connection;
    private IntegratedServer singleplayerServer;
    private boolean paused;

    public Minecraft() {
        instance = this;
        this.window = new Window(854, 480);
        this.options = new Options();
        this.font = new Font();
        this.gui = new Gui(this);
        this.gameRenderer = new GameRenderer(this);
        this.toasts = new ToastComponent(this);
        this.itemRenderer = new ItemRenderer(modelManager, new BlockEntityWithoutLevelRenderer());
        this.entityRenderDispatcher = new EntityRenderDispatcher(this, textureManager, itemRenderer, blockRenderer,
                font, options, entityModels);
        this.blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(font, entityModels, blockRenderer,
                itemRenderer, entityRenderDispatcher);
    }

    /** The running client; made on first use when the start has not made one. */
    public static Minecraft getInstance() {
        // Builds a client when none exists; the real getInstance only returns the one the game
        // started, which may be null.
        if (instance == null) {
            new Minecraft();
        }
        return instance;
    }

    public void setScreen(Screen screen) {
        // Skips removed when the same screen is set again; vanilla calls it on any old screen, and
        // turns a null screen into the title or death screen, which this stub never does.
        if (this.screen != null && this.screen != screen) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.added();
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ToastComponent getToasts() {
        return toasts;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(IntegratedServer server) {
        this.singleplayerServer = server;
    }

    public Entity getCameraEntity() {
        // Falls back to the player when unset; the real getter returns the field as is.
        return cameraEntity != null ? cameraEntity : player;
    }

    public void setCameraEntity(Entity entity) {
        this.cameraEntity = entity;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isSameThread() {
        // Always true; the real client compares the calling thread with its own.
        return true;
    }

    /** Runs the task at once: the stand-in client has a single thread. */
    public void execute(Runnable task) {
        task.run();
    }

    public void tell(Runnable task) {
        // Also runs at once, where the real client queues the task for its main thread.
        task.run();
    }

    public boolean isLocalServer() {
        return singleplayerServer != null;
    }
}
