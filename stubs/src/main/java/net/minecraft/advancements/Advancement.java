// Plain stand-in for Minecraft's Advancement (net.minecraft.advancements.Advancement).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

// An advancement: its parent and its named criteria; it is done when every criterion is done.
public class Advancement {
    private final Optional<ResourceLocation> parent;
    private final Map<String, Criterion<?>> criteria;
    private final List<String> criterionNames;

    public Advancement(Optional<ResourceLocation> parent, Map<String, Criterion<?>> criteria) {
        this(parent, criteria, new ArrayList<>(criteria.keySet()));
    }

    // For advancements read from data whose criteria are known by name only.
    public Advancement(Optional<ResourceLocation> parent, Map<String, Criterion<?>> criteria, List<String> criterionNames) {
        this.parent = parent;
        // Map.copyOf keeps no insertion order, so criterionNames, taken from the given map before
        // copying, is the one to use for the builder's order.
        this.criteria = Map.copyOf(criteria);
        this.criterionNames = List.copyOf(criterionNames);
    }

    public Optional<ResourceLocation> parent() {
        return parent;
    }

    public Map<String, Criterion<?>> criteria() {
        return criteria;
    }

    public List<String> criterionNames() {
        return criterionNames;
    }

    public static class Builder {
        private Optional<ResourceLocation> parent = Optional.empty();
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

        public static Builder advancement() {
            return new Builder();
        }

        public static Builder recipeAdvancement() {
            // Identical to advancement() in this stub; in Minecraft only advancement() turns on
            // the telemetry event.
            return new Builder();
        }

        public Builder parent(AdvancementHolder parent) {
            this.parent = Optional.of(parent.id());
            return this;
        }

        public Builder parent(ResourceLocation parent) {
            this.parent = Optional.of(parent);
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            criteria.put(name, criterion);
            return this;
        }

        public Map<String, Criterion<?>> getCriteria() {
            return criteria;
        }

        public AdvancementHolder build(ResourceLocation id) {
            return new AdvancementHolder(id, new Advancement(parent, criteria));
        }
    }
}
