// Plain stand-in for Minecraft's ServerAdvancementManager (net.minecraft.server.ServerAdvancementManager).
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

/** The advancements a server knows, by id (filled by the start from data/). */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return Collections.unmodifiableCollection(advancements.values());
    }

    public void add(AdvancementHolder holder) {
        advancements.put(holder.id(), holder);
    }

    public void clear() {
        advancements.clear();
    }
}
