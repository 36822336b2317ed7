// Plain stand-in for Minecraft's SimplePreparableReloadListener (net.minecraft.server.packs.resources.SimplePreparableReloadListener).
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

/** Reloads in two steps: prepare reads the resources, apply takes what prepare made. */
public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    @Override
    public final void reload(ResourceManager manager) {
        T prepared = prepare(manager, ProfilerFiller.EMPTY);
        apply(prepared, manager, ProfilerFiller.EMPTY);
    }

    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);
}
