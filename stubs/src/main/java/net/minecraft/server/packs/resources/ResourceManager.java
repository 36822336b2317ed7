// Plain stand-in for Minecraft's ResourceManager (net.minecraft.server.packs.resources.ResourceManager).
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/** Files of one pack type (data or assets) by id; ids are namespace plus the path under it. */
public interface ResourceManager extends ResourceProvider {
    ResourceManager EMPTY = new ResourceManager() {
        @Override
        public Optional<Resource> getResource(ResourceLocation id) {
            return Optional.empty();
        }

        @Override
        public Set<String> getNamespaces() {
            return Set.of();
        }

        @Override
        public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
            return Map.of();
        }
    };

    Set<String> getNamespaces();

    /** Every file under the folder {@code path} (in any namespace) whose id passes the filter. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    default List<Resource> getResourceStack(ResourceLocation id) {
        return getResource(id).map(List::of).orElse(List.of());
    }

    default Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> stacks = new java.util.TreeMap<>();
        listResources(path, filter).forEach((id, resource) -> stacks.put(id, List.of(resource)));
        return stacks;
    }
}
