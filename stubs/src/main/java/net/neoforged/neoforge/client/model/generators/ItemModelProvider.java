// Plain stand-in for NeoForge's ItemModelProvider (net.neoforged.neoforge.client.model.generators.ItemModelProvider).
package net.neoforged.neoforge.client.model.generators;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Collects item model builders in registerModels, then writes each as
 * assets/&lt;namespace&gt;/models/item/&lt;path&gt;.json under the pack output folder.
 */
public class ItemModelProvider implements DataProvider {
    public static final String ITEM_FOLDER = "item";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    protected final PackOutput output;
    protected final String modid;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, ItemModelBuilder> generatedModels = new LinkedHashMap<>();

    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected void registerModels() {
    }

    public Map<ResourceLocation, ItemModelBuilder> getGeneratedModels() {
        return generatedModels;
    }

    /** A path without a namespace gets this mod's; "item/" is added when no folder is given. */
    public ItemModelBuilder getBuilder(String path) {
        ResourceLocation location = path.contains(":") ? ResourceLocation.parse(path)
                : ResourceLocation.fromNamespaceAndPath(modid, path);
        if (!location.getPath().contains("/")) {
            location = ResourceLocation.fromNamespaceAndPath(location.getNamespace(), ITEM_FOLDER + "/" + location.getPath());
        }
        // NeoForge also registers this location with its ExistingFileHelper as generated; this
        // stub never uses the helper.
        return generatedModels.computeIfAbsent(location, ItemModelBuilder::new);
    }

    public ItemModelBuilder withExistingParent(String name, String parent) {
        return withExistingParent(name, ResourceLocation.parse(parent.contains(":") || parent.contains("/") ? parent : "item/" + parent));
    }

    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        // The parent's existence is never checked here; NeoForge looks the parent up through
        // ExistingFileHelper and throws when that model is missing.
        return getBuilder(name).parent(new ModelFile.UncheckedModelFile(parent));
    }

    public ItemModelBuilder basicItem(Item item) {
        return basicItem(BuiltInRegistries.ITEM.getKey(item));
    }

    public ItemModelBuilder basicItem(ResourceLocation item) {
        return getBuilder(item.toString())
                .parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath(item.getNamespace(), "item/" + item.getPath()));
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", name);
    }

    /** Runs registerModels and writes every model file; returns the written paths. */
    public List<Path> generateAll() {
        generatedModels.clear();
        registerModels();
        Path root = output.getOutputFolder();
        List<Path> written = new ArrayList<>();
        for (Map.Entry<ResourceLocation, ItemModelBuilder> entry : generatedModels.entrySet()) {
            ResourceLocation location = entry.getKey();
            Path file = root.resolve("assets").resolve(location.getNamespace()).resolve("models")
                    .resolve(location.getPath() + ".json");
            try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(entry.getValue().toJson()) + "\n", StandardCharsets.UTF_8);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            written.add(file);
        }
        return written;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        // Writes each file straight to disk, ignoring the cache, and returns an already completed
        // future; NeoForge saves each model through the CachedOutput and returns a future for
        // those writes.
        generateAll();
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() {
        return "Item Models: " + modid;
    }
}
