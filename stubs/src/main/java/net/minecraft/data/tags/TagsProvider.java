// Plain stand-in for Minecraft's TagsProvider (net.minecraft.data.tags.TagsProvider).
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagBuilder;
import net.minecraft.tags.TagEntry;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

// Runs addTags and writes each tag to data/<ns>/tags/<registry>/<path>.json.
public class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, TagBuilder> builders = new LinkedHashMap<>();
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final CompletableFuture<TagLookup<T>> contentsDone = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.pathProvider = output.createRegistryTagsPathProvider(registryKey);
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this(output, registryKey, lookupProvider, "vanilla", null);
    }

    protected void addTags(HolderLookup.Provider provider) {
    }

    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(getOrCreateRawBuilder(tag), modId);
    }

    protected TagBuilder getOrCreateRawBuilder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag.location(), id -> TagBuilder.create());
    }

    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return contentsDone;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            Map<ResourceLocation, TagBuilder> done = new LinkedHashMap<>(builders);
            contentsDone.complete(tag -> Optional.ofNullable(done.get(tag.location())));
            List<CompletableFuture<?>> writes = new ArrayList<>();
            // Tags are written with no check that their required entries exist, while the game's
            // provider throws when a tag names a required element or tag that neither the registry
            // nor the other tags supply.
            done.forEach((id, builder) -> writes.add(DataProvider.saveStable(output, builder.toJson(), pathProvider.json(id))));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.location() + " mod id " + modId;
    }

    // What the tags hold once this provider has run.
    @FunctionalInterface
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<TagBuilder>> {
        static <T> TagLookup<T> empty() {
            return tag -> Optional.empty();
        }

        default boolean contains(TagKey<T> tag) {
            return apply(tag).isPresent();
        }
    }

    public static class TagAppender<T> {
        private final TagBuilder builder;
        private final String modId;

        protected TagAppender(TagBuilder builder, String modId) {
            this.builder = builder;
            this.modId = modId;
        }

        public TagAppender<T> add(ResourceKey<T> key) {
            builder.addElement(key.location());
            return this;
        }

        @SafeVarargs
        public final TagAppender<T> add(ResourceKey<T>... keys) {
            for (ResourceKey<T> key : keys) {
                builder.addElement(key.location());
            }
            return this;
        }

        public TagAppender<T> addOptional(ResourceLocation id) {
            builder.addOptionalElement(id);
            return this;
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            builder.addTag(tag.location());
            return this;
        }

        public TagAppender<T> addOptionalTag(ResourceLocation id) {
            builder.addOptionalTag(id);
            return this;
        }

        public TagAppender<T> addOptionalTag(TagKey<T> tag) {
            return addOptionalTag(tag.location());
        }

        public TagAppender<T> add(TagEntry entry) {
            builder.add(entry);
            return this;
        }

        public TagAppender<T> replace() {
            builder.replace();
            return this;
        }

        public TagBuilder getInternalBuilder() {
            return builder;
        }

        public String getModID() {
            return modId;
        }
    }
}
