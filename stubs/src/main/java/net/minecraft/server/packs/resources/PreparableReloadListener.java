// Plain stand-in for Minecraft's PreparableReloadListener (net.minecraft.server.packs.resources.PreparableReloadListener).
package net.minecraft.server.packs.resources;

/** Something that reloads from a resource manager; the stand-in runs it at once, on the caller's thread. */
public interface PreparableReloadListener {
    void reload(ResourceManager manager);

    default String getName() {
        return getClass().getSimpleName();
    }
}
