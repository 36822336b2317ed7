package net.brivalix.pikafishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.PikafishingHost;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Issue 12: the start loads every resource of the mod, and each loot table, recipe, tag and lang key resolves what it names. */
class ResourcesTest {
    private static final String MOD = "pikafishing";
    private static MinecraftServer server;
    private static final ClasspathResourceManager DATA = new ClasspathResourceManager("data");

    @BeforeAll
    static void start() {
        server = PikafishingHost.start(Dist.DEDICATED_SERVER);
    }

    private static JsonElement read(Resource resource) {
        try (Reader reader = resource.openAsReader()) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every JSON object inside the element, the element included. */
    private static Stream<JsonObject> objects(JsonElement element) {
        if (element.isJsonArray()) {
            return element.getAsJsonArray().asList().stream().flatMap(ResourcesTest::objects);
        }
        if (!element.isJsonObject()) {
            return Stream.empty();
        }
        JsonObject object = element.getAsJsonObject();
        return Stream.concat(Stream.of(object), object.asMap().values().stream().flatMap(ResourcesTest::objects));
    }

    private static ResourceLocation withoutFolder(ResourceLocation file, String folder) {
        String path = file.getPath();
        return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(folder.length() + 1, path.length() - ".json".length()));
    }

    @Test
    void recipesLoadWithoutErrorsAndCook() {
        RecipeManager recipes = server.getRecipeManager();
        assertEquals(Map.of(), recipes.getErrors());
        Set<ResourceLocation> files = new TreeSet<>();
        DATA.listResources("recipe", id -> id.getNamespace().equals(MOD) && id.getPath().endsWith(".json"))
                .keySet().forEach(file -> files.add(withoutFolder(file, "recipe")));
        assertEquals(70, files.size());
        files.forEach(id -> assertTrue(recipes.byKey(id).isPresent(), id.toString()));

        // A furnace, a smoker and a campfire each cook raw crab meat.
        SingleRecipeInput raw = new SingleRecipeInput(new ItemStack(ModItems.get("raw_crab_meat")));
        for (RecipeType<?> type : List.of(RecipeType.SMELTING, RecipeType.SMOKING, RecipeType.CAMPFIRE_COOKING)) {
            @SuppressWarnings("unchecked")
            var found = recipes.getRecipeFor((RecipeType<net.minecraft.world.item.crafting.AbstractCookingRecipe>) type, raw, server.overworld());
            assertTrue(found.isPresent(), type.toString());
            assertTrue(found.get().value().assemble(raw, server.registryAccess()).is(ModItems.get("cooked_crab_meat")));
        }
    }

    @Test
    void lootTablesLoadAndNameRegisteredItemsAndTables() {
        Map<ResourceLocation, Resource> files = DATA.listResources("loot_table", id -> id.getPath().endsWith(".json"));
        assertTrue(files.size() > 100);
        List<String> faults = new ArrayList<>();
        files.forEach((file, resource) -> {
            ResourceLocation id = withoutFolder(file, "loot_table");
            if (!server.reloadableRegistries().getKeys().contains(id)) {
                faults.add(id + " did not load");
            }
            objects(read(resource)).forEach(entry -> {
                String type = entry.has("type") ? entry.get("type").getAsString() : "";
                if (type.equals("minecraft:item") && !BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(entry.get("name").getAsString()))) {
                    faults.add(id + " names the unknown item " + entry.get("name"));
                }
                if (type.equals("minecraft:loot_table") && entry.get("value").isJsonPrimitive()
                        && !server.reloadableRegistries().getKeys().contains(ResourceLocation.parse(entry.get("value").getAsString()))) {
                    faults.add(id + " names the unknown table " + entry.get("value"));
                }
            });
        });
        assertEquals(List.of(), faults);
    }

    @Test
    void tagsResolveEveryRequiredValue() {
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        Stream.of(Registries.BIOME, Registries.ENCHANTMENT, Registries.PAINTING_VARIANT, Registries.DAMAGE_TYPE)
                .forEach(key -> registries.add(RegistryAccess.sharedRegistry(key)));
        List<String> faults = new ArrayList<>();
        DATA.listResources("tags", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String folder = file.getPath().substring("tags/".length());
            Optional<Registry<?>> registry = registries.stream()
                    .filter(candidate -> folder.startsWith(candidate.key().location().getPath() + "/"))
                    .max((a, b) -> a.key().location().getPath().length() - b.key().location().getPath().length());
            if (registry.isEmpty()) {
                faults.add(file + " is in no registry's folder");
                return;
            }
            for (JsonElement value : read(resource).getAsJsonObject().getAsJsonArray("values")) {
                boolean required = !value.isJsonObject() || !value.getAsJsonObject().has("required") || value.getAsJsonObject().get("required").getAsBoolean();
                String name = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (required && !resolves(registry.get(), name)) {
                    faults.add(file + " names the unknown " + name);
                }
            }
        });
        assertEquals(List.of(), faults);
    }

    private static <T> boolean resolves(Registry<T> registry, String name) {
        return name.startsWith("#")
                ? registry.getTag(TagKey.create(registry.key(), ResourceLocation.parse(name.substring(1)))).isPresent()
                : registry.containsKey(ResourceLocation.parse(name));
    }

    @Test
    void everyRegisteredNameHasAnEnglishTranslation() {
        Map<String, String> lang;
        try (Reader reader = new ClasspathResourceManager("assets").getResource(ResourceLocation.fromNamespaceAndPath(MOD, "lang/en_us.json"))
                .orElseThrow().openAsReader()) {
            lang = JsonParser.parseReader(reader).getAsJsonObject().asMap().entrySet().stream()
                    .collect(java.util.stream.Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<String> keys = new ArrayList<>();
        BuiltInRegistries.ITEM.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .forEach(e -> keys.add(e.getValue().getDescriptionId()));
        BuiltInRegistries.BLOCK.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .forEach(e -> keys.add(e.getValue().getDescriptionId()));
        BuiltInRegistries.ENTITY_TYPE.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .forEach(e -> keys.add(e.getValue().getDescriptionId()));
        BuiltInRegistries.MOB_EFFECT.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .forEach(e -> keys.add(e.getValue().getDescriptionId()));
        assertTrue(keys.size() > 200);
        assertEquals(List.of(), keys.stream().filter(key -> !lang.containsKey(key)).distinct().sorted().toList());
    }
}
