// Plain stand-in for Minecraft's ResourceManagerReloadListener (net.minecraft.server.packs.resources.ResourceManagerReloadListener).
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);

    @Override
    default void reload(ResourceManager manager) {
        // Runs at once, unlike the game's asynchronous reload.
        onResourceManagerReload(manager);
    }
}
