/*
 * Starts a client host and checks the mod's shipped data and assets against what the game
 * registered and loaded. It covers recipes and cooking, loot tables and the items and tables they
 * name, tag values against their registries, English names for registered content, and every
 * model, blockstate, geo file, animation and texture reached from code or data. Files are listed
 * straight from the classpath rather than from what the game loaded, so a file that failed to load
 * shows up as a fault. Most tests gather every problem into a faults list and assert it empty at
 * the end, so one run reports all failures together.
 */
package net.brivalix.pikafishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import host.PikafishingHost;
import net.brivalix.pikafishing.config.FishingMinigameConfig;
import net.brivalix.pikafishing.init.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

/** The start loads every resource of the mod, each loot table, recipe, tag and lang key resolves what it names, and each model, blockstate, geo, animation and texture the code or data names exists. */
class ResourcesTest {
    private static final String MOD = "pikafishing";
    private static MinecraftServer server;
    /**
     * Readers over the classpath's data and assets folders, used to list files, open their raw
     * JSON and test whether a file exists.
     */
    private static final ClasspathResourceManager DATA = new ClasspathResourceManager("data");
    private static final ClasspathResourceManager ASSETS = new ClasspathResourceManager("assets");

    @BeforeAll
    static void start() {
        // The client side supplies renderers, the model manager and particle providers. The
        // returned server supplies recipes, loot tables and registry access.
        server = PikafishingHost.start(Dist.CLIENT);
    }

    private static JsonElement read(Resource resource) {
        try (Reader reader = resource.openAsReader()) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            // Rethrown unchecked so read can be called inside lambdas.
            throw new UncheckedIOException(e);
        }
    }

    /** Every JSON object inside the element, the element included. */
    private static Stream<JsonObject> objects(JsonElement element) {
        if (element.isJsonArray()) {
            // Arrays are flattened. Each object yields itself and then its nested objects, depth
            // first; primitives and nulls yield nothing.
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
        // Strips the folder and the .json suffix. For example, path loot_table/a/b.json with
        // folder loot_table keeps characters 11 to length minus 5, giving a/b.
        return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(folder.length() + 1, path.length() - ".json".length()));
    }

    @Test
    void recipesLoadWithoutErrorsAndCook() {
        RecipeManager recipes = server.getRecipeManager();
        // An empty error map means every recipe file parsed.
        assertEquals(Map.of(), recipes.getErrors());
        Set<ResourceLocation> files = new TreeSet<>();
        DATA.listResources("recipe", id -> id.getNamespace().equals(MOD) && id.getPath().endsWith(".json"))
                .keySet().forEach(file -> files.add(withoutFolder(file, "recipe")));
        // The exact count pins how many recipe files the mod ships, so adding or removing one
        // means updating this number.
        assertEquals(70, files.size());
        files.forEach(id -> assertTrue(recipes.byKey(id).isPresent(), id.toString()));

        // A furnace, a smoker and a campfire each cook raw crab meat.
        SingleRecipeInput raw = new SingleRecipeInput(new ItemStack(ModItems.get("raw_crab_meat")));
        for (RecipeType<?> type : List.of(RecipeType.SMELTING, RecipeType.SMOKING, RecipeType.CAMPFIRE_COOKING)) {
            // The unchecked cast lets getRecipeFor take each of the three cooking recipe types.
            @SuppressWarnings("unchecked")
            var found = recipes.getRecipeFor((RecipeType<net.minecraft.world.item.crafting.AbstractCookingRecipe>) type, raw, server.overworld());
            assertTrue(found.isPresent(), type.toString());
            // assemble builds the result stack, which must be cooked crab meat for all three
            // cooking types.
            assertTrue(found.get().value().assemble(raw, server.registryAccess()).is(ModItems.get("cooked_crab_meat")));
        }
    }

    @Test
    void lootTablesLoadAndNameRegisteredItemsAndTables() {
        Map<ResourceLocation, Resource> files = DATA.listResources("loot_table", id -> id.getPath().endsWith(".json"));
        // A lower bound, so an empty listing cannot pass the check.
        assertTrue(files.size() > 100);
        List<String> faults = new ArrayList<>();
        files.forEach((file, resource) -> {
            ResourceLocation id = withoutFolder(file, "loot_table");
            // A file whose id is not among the loaded loot table keys failed to load.
            if (!server.reloadableRegistries().getKeys().contains(id)) {
                faults.add(id + " did not load");
            }
            objects(read(resource)).forEach(entry -> {
                // An object without a type gets an empty string, which neither check below
                // matches.
                String type = entry.has("type") ? entry.get("type").getAsString() : "";
                if (type.equals("minecraft:item") && !BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse(entry.get("name").getAsString()))) {
                    faults.add(id + " names the unknown item " + entry.get("name"));
                }
                // Only string values are looked up; a value that is not a primitive is skipped.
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
        // Adds four datapack registries from the shared registry access to the built-in ones, so
        // tags on biomes, enchantments, paintings and damage types resolve.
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
                // A plain string is always required. An object is required unless it sets required
                // to false.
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
        // A leading # names a tag, which must exist in the registry; any other name must be a
        // registered id.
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
        // Collects the description ids of the mod's items, blocks, entity types and mob effects;
        // keys can repeat, so they are deduplicated below.
        BuiltInRegistries.ITEM.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .forEach(e -> keys.add(e.getValue().getDescriptionId()));
        BuiltInRegistries.BLOCK.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .forEach(e -> keys.add(e.getValue().getDescriptionId()));
        BuiltInRegistries.ENTITY_TYPE.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .forEach(e -> keys.add(e.getValue().getDescriptionId()));
        BuiltInRegistries.MOB_EFFECT.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .forEach(e -> keys.add(e.getValue().getDescriptionId()));
        // A lower bound, so the check cannot pass on an empty key list.
        assertTrue(keys.size() > 200);
        // Lists the untranslated keys once each, sorted, so a failure message is stable.
        assertEquals(List.of(), keys.stream().filter(key -> !lang.containsKey(key)).distinct().sorted().toList());
    }

    private static <T> List<Map.Entry<ResourceLocation, T>> mod(Registry<T> registry) {
        // The registry's entries in the mod namespace, as id and value pairs.
        return registry.entrySet().stream().filter(e -> e.getKey().location().getNamespace().equals(MOD))
                .map(e -> Map.entry(e.getKey().location(), e.getValue())).toList();
    }

    private static Optional<JsonObject> asset(ResourceLocation file, List<String> faults) {
        // When the asset is absent, records a fault and returns empty so the caller skips further
        // checks on it.
        Optional<JsonObject> json = ASSETS.getResource(file).map(resource -> read(resource).getAsJsonObject());
        if (json.isEmpty()) {
            faults.add("missing " + file);
        }
        return json;
    }

    /** A variant key ("" or "facing=north,count=2") selects each state that has those property values, as the game reads it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean matches(BlockState state, String key) {
        // Example: the key facing=north,count=2 splits into two pairs. A state matches when each
        // pair equals one of its own name=value strings, and an empty key matches every state.
        return key.isEmpty() || Stream.of(key.split(",")).allMatch(pair -> state.getProperties().stream()
                .anyMatch(p -> pair.equals(p.getName() + "=" + ((Property) p).getName(state.getValue((Property) p)))));
    }

    /** A GeckoLib renderer's texture, geo and animation files for the animatable, and each animation its controllers play or trigger. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void geo(Object renderer, Object animatable, long id, Set<ResourceLocation> textures, List<String> faults) {
        // Anything other than a GeckoLib renderer paired with a GeckoLib animatable is skipped.
        if (renderer instanceof GeoRenderer geo && animatable instanceof GeoAnimatable geoAnimatable) {
            GeoModel model = geo.getGeoModel();
            // The texture is only collected here; its existence is checked with all the others at
            // the end.
            textures.add(model.getTextureResource(geoAnimatable));
            asset(model.getModelResource(geoAnimatable), faults);
            ResourceLocation file = model.getAnimationResource(geoAnimatable);
            asset(file, faults).ifPresent(json -> {
                AnimatableManager<GeoAnimatable> manager = geoAnimatable.getAnimatableInstanceCache().getManagerForId(id);
                // Runs the manager for this instance id once, so each controller can set its
                // current animation before the controllers are read.
                manager.handleAnimations(geoAnimatable, false);
                manager.getAnimationControllers().values().stream()
                        .flatMap(controller -> Stream.concat(Stream.ofNullable(controller.getCurrentRawAnimation()), controller.getTriggerableAnimations().values().stream()))
                        .flatMap(animation -> animation.getAnimationStages().stream())
                        .filter(stage -> !json.getAsJsonObject("animations").has(stage.animationName()))
                        .forEach(stage -> faults.add(file + " lacks " + stage.animationName()));
            });
        }
    }

    @Test
    void everyModelBlockstateGeoAnimationAndTextureTheGameLoadsExists() throws Exception {
        Minecraft mc = Minecraft.getInstance();
        List<String> faults = new ArrayList<>();
        Set<ResourceLocation> models = new TreeSet<>();
        Set<ResourceLocation> textures = new TreeSet<>();
        // Each state of each block picks a variant (or multipart) of its blockstate file.
        for (Map.Entry<ResourceLocation, Block> block : mod(BuiltInRegistries.BLOCK)) {
            asset(block.getKey().withPath(p -> "blockstates/" + p + ".json"), faults).ifPresent(states -> {
                // Every object with a model key anywhere in the blockstate, whether in variants or
                // multipart, adds its model.
                objects(states).filter(o -> o.has("model")).forEach(o -> models.add(ResourceLocation.parse(o.get("model").getAsString())));
                for (BlockState state : block.getValue().getStateDefinition().getPossibleStates()) {
                    // Multipart files are not matched state by state. With variants, each possible
                    // state needs at least one key that matches it.
                    if (!states.has("multipart") && states.getAsJsonObject("variants").keySet().stream().noneMatch(key -> matches(state, key))) {
                        faults.add(block.getKey() + " has no variant for " + state);
                    }
                }
            });
        }
        // Each item's model, the standalone models, then every parent and texture they name.
        mod(BuiltInRegistries.ITEM).forEach(item -> models.add(item.getKey().withPrefix("item/")));
        // Posting the additional-model event collects the standalone models the mod registers.
        PikafishingHost.modBus().post(new ModelEvent.RegisterAdditional()).getModels().forEach(model -> models.add(model.id()));
        Deque<ResourceLocation> queue = new ArrayDeque<>(models);
        Set<ResourceLocation> seen = new HashSet<>();
        while (!queue.isEmpty()) {
            ResourceLocation model = queue.poll();
            // Breadth-first walk over models and their parents. seen stops repeats and cycles, and
            // models outside the mod namespace are neither read nor followed.
            if (model.getNamespace().equals(MOD) && seen.add(model)) {
                asset(model.withPath(p -> "models/" + p + ".json"), faults).ifPresent(json -> {
                    if (json.has("parent")) {
                        queue.add(ResourceLocation.parse(json.get("parent").getAsString()));
                    }
                    if (json.has("textures")) {
                        // Values starting with # point to another texture key in the same model
                        // and are skipped. The rest map to textures/<path>.png.
                        json.getAsJsonObject("textures").asMap().values().stream().map(JsonElement::getAsString).filter(t -> !t.startsWith("#"))
                                .forEach(t -> textures.add(ResourceLocation.parse(t).withPath(p -> "textures/" + p + ".png")));
                    }
                });
            }
        }
        // What each renderer draws: entities, block entities, the plaque item, bobbers per rod.
        MultiBufferSource buffers = type -> {
            // The buffer source records the texture of each render type a renderer asks for and
            // hands back a consumer that draws nothing.
            Optional.ofNullable(type.getTexture()).ifPresent(textures::add);
            return VertexConsumer.NOOP;
        };
        // Creates one entity of each mod type in the client level and renders it once, so textures
        // chosen during rendering are captured too.
        for (Entity entity : mod(BuiltInRegistries.ENTITY_TYPE).stream().map(type -> (Entity) type.getValue().create(mc.level)).toList()) {
            EntityRenderer<? super Entity> renderer = mc.getEntityRenderDispatcher().getRenderer(entity);
            textures.add(renderer.getTextureLocation(entity));
            renderer.render(entity, 0, 0, new PoseStack(), buffers, 0);
            geo(renderer, entity, entity.getId(), textures, faults);
        }
        for (Map.Entry<ResourceLocation, BlockEntityType<?>> type : mod(BuiltInRegistries.BLOCK_ENTITY_TYPE)) {
            // Each valid block gets its own block entity; types without a renderer are skipped.
            for (Block block : type.getValue().getValidBlocks()) {
                BlockEntity entity = type.getValue().create(BlockPos.ZERO, block.defaultBlockState());
                var renderer = mc.getBlockEntityRenderDispatcher().getRenderer(entity);
                if (renderer != null) {
                    renderer.render(entity, 0, new PoseStack(), buffers, 0, 0);
                    // The packed origin position is the instance id, matching the position the
                    // block entity was created at.
                    geo(renderer, entity, BlockPos.ZERO.asLong(), textures, faults);
                }
            }
        }
        for (Map.Entry<ResourceLocation, Item> item : mod(BuiltInRegistries.ITEM)) {
            // Items whose custom renderer is a GeckoLib renderer are checked with instance id 0.
            geo(IClientItemExtensions.of(item.getValue()).getCustomRenderer(), item.getValue(), 0, textures, faults);
            if (item.getValue() instanceof FishingRodItem) {
                // The rod goes into the main hand before the hook's texture is read, so each rod's
                // bobber texture is collected.
                mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item.getValue()));
                FishingHook hook = new FishingHook(mc.player, mc.level, 0, 0);
                textures.add(mc.getEntityRenderDispatcher().getRenderer(hook).getTextureLocation(hook));
            }
            String treasure = FishingMinigameConfig.getTreasureIconType(new ItemStack(item.getValue()));
            // An empty treasure icon type means the item has no treasure icon texture.
            if (!treasure.isEmpty()) {
                textures.add(ResourceLocation.fromNamespaceAndPath(MOD, "textures/item/treasure_" + treasure + "_icon.png"));
            }
        }
        // Sprite-set particles, paintings, frog variants, and every texture a class of the mod (screen, HUD, layer, item) names in a field.
        mc.particleEngine.getProviders().forEach((type, provider) -> {
            ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
            // Only providers that are Functions are treated as sprite-set particles, whose
            // particle JSON lists their textures.
            if (provider instanceof java.util.function.Function<?, ?> && id.getNamespace().equals(MOD)) {
                asset(id.withPath(p -> "particles/" + p + ".json"), faults).ifPresent(json -> json.getAsJsonArray("textures")
                        .forEach(t -> textures.add(ResourceLocation.parse(t.getAsString()).withPath(p -> "textures/particle/" + p + ".png"))));
            }
        });
        mod(RegistryAccess.sharedRegistry(Registries.PAINTING_VARIANT)).forEach(e -> textures.add(e.getValue().assetId().withPath(p -> "textures/painting/" + p + ".png")));
        mod(BuiltInRegistries.FROG_VARIANT).forEach(e -> textures.add(e.getValue().texture()));
        // The location of the mod's compiled classes; the walk below reads each class file found
        // under it.
        Path root = Path.of(PikafishingMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Object> holders = new ArrayList<>(mod(BuiltInRegistries.ITEM).stream().map(Map.Entry::getValue).toList());
        try (Stream<Path> files = Files.walk(root.resolve("net/brivalix/pikafishing"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // Passing false loads each class without running its static initializers.
                holders.add(Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, PikafishingMod.class.getClassLoader()));
            }
        }
        for (Object holder : holders) {
            Class<?> type = holder instanceof Class<?> c ? c : holder.getClass();
            for (Field field : type.getDeclaredFields()) {
                // The equality reads static fields from classes and instance fields from the
                // registered item objects.
                if (field.getType() == ResourceLocation.class && Modifier.isStatic(field.getModifiers()) == (holder instanceof Class<?>)) {
                    field.setAccessible(true);
                    ResourceLocation location = (ResourceLocation) field.get(holder instanceof Class<?> ? null : holder);
                    // Only locations under textures/ count as texture references.
                    if (location != null && location.getPath().startsWith("textures/")) {
                        textures.add(location);
                    }
                }
            }
        }
        // Only textures in the mod namespace are looked up in the assets.
        textures.stream().filter(t -> t.getNamespace().equals(MOD) && ASSETS.getResource(t).isEmpty()).forEach(t -> faults.add("missing " + t));
        // A lower bound, so the collection cannot silently come up nearly empty.
        assertTrue(textures.size() > 300, textures.size() + " textures");
        assertEquals(List.of(), faults);
    }
}
