// Plain stand-in for the host's part of the start: what NeoForge and the game do to load the mod, then a console.
package host;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.brivalix.pikafishing.PikafishingMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Starts the mod as NeoForge would: mod bus, constructor, subscribers, start-up events, then a server
 * with its levels (and, in single player, the client with one local player).
 * <p>
 * {@code main}: a dedicated server, or with the argument {@code singleplayer} client and server in one
 * process; each line of standard input runs as a command until {@code stop} or the end of input.
 * {@code datagen [folder]} runs data generation into the folder (default {@code src/generated/resources}).
 */
public final class PikafishingHost {
    /** Registries posted before the others, in this order, as entries of later ones name them. */
    private static final List<ResourceKey<? extends Registry<?>>> FIRST = List.of(
            Registries.SOUND_EVENT, NeoForgeRegistries.Keys.FLUID_TYPES, Registries.FLUID, Registries.MOB_EFFECT,
            Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ARMOR_MATERIAL, Registries.DATA_COMPONENT_TYPE, Registries.ITEM);
    private static final List<ResourceKey<? extends Registry<?>>> DATA_REGISTRIES = List.of(
            Registries.BIOME, Registries.ENCHANTMENT, Registries.PAINTING_VARIANT, Registries.DAMAGE_TYPE);

    private static IEventBus modBus;
    private static MinecraftServer server;
    private static final List<Component> console = new ArrayList<>();
    /** The mod's classes annotated @JeiPlugin or @WailaPlugin, and what they registered (JEI and Jade find and run them). */
    private static final List<Class<?>> plugins = new ArrayList<>();
    private static mezz.jei.api.registration.PlainJeiRegistration jei;
    private static snownee.jade.api.PlainWailaRegistration jade;

    private PikafishingHost() {
    }

    /** Loads the mod and starts the server once per process; later calls return the same server. */
    public static synchronized MinecraftServer start(Dist dist) {
        if (server != null) {
            return server;
        }
        FMLEnvironment.dist = dist;
        BuiltInRegistries.bootstrap();
        NeoForgeRegistries.init();
        ModList.get().addAll(List.of("minecraft", "neoforge", PikafishingMod.MOD_ID, "geckolib", "caelus", "jei", "jade", "cloth_config"));
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(PikafishingMod.MOD_ID, modBus);
        ModList.get().add(container);
        new PikafishingMod(modBus, container);
        registerSubscribers(dist);

        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        registries.sort(Comparator.comparingInt(registry -> {
            int index = FIRST.indexOf(registry.key());
            return index < 0 ? FIRST.size() : index;
        }));
        registries.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.suppliers()));
        // NeoForge keeps each registered placement as the type's spawn rule (the mod's types have no earlier one).
        for (RegisterSpawnPlacementsEvent.Registration<?> placement : modBus.post(new RegisterSpawnPlacementsEvent()).getRegistrations()) {
            net.minecraft.world.entity.SpawnPlacements.register(cast(placement.entityType()), placement.placementType(),
                    placement.heightmap(), cast(placement.predicate()));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        // Only the common configs load here. NeoForge also loads the client configs on the client
        // and each world's server configs when a server starts, and this host loads neither.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        setup(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            startClient();
        }

        server = new MinecraftServer();
        server.setDedicatedServer(dist == Dist.DEDICATED_SERVER);
        ServerLifecycleHooks.setCurrentServer(server);
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            server.createLevel(dimension);
        }
        registerBiomes();
        registerEnchantments();
        registerPaintingVariants();
        reload();
        loadLanguage();
        Commands commands = new Commands();
        server.setCommands(commands);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher(),
                dist == Dist.CLIENT ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED,
                CommandBuildContext.simple(server.registryAccess())));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        loadVillagerTrades();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        if (dist == Dist.CLIENT) {
            joinLocalPlayer();
        }
        runPlugins(dist);
        return server;
    }

    /** The world's biome registry holds the game's biomes (the stand-in's Biomes keys) before tags bind to them. */
    private static void registerBiomes() {
        for (java.lang.reflect.Field field : net.minecraft.world.level.biome.Biomes.class.getFields()) {
            if (field.getType() == ResourceKey.class) {
                try {
                    net.minecraft.world.level.biome.Biomes.holder(cast(field.get(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * The enchantment registry: the vanilla enchantments the mod names (the game's own data pack gives them),
     * then each data/<ns>/enchantment/*.json of the mod, read with the enchantment codec.
     */
    private static void registerEnchantments() {
        Registry<net.minecraft.world.item.enchantment.Enchantment> registry = RegistryAccess.sharedRegistry(Registries.ENCHANTMENT);
        // Each with its max level and supported items.
        Map<ResourceKey<net.minecraft.world.item.enchantment.Enchantment>, Map.Entry<Integer, String>> vanilla = Map.of(
                net.minecraft.world.item.enchantment.Enchantments.LURE, Map.entry(3, "#minecraft:enchantable/fishing"),
                net.minecraft.world.item.enchantment.Enchantments.LUCK_OF_THE_SEA, Map.entry(3, "#minecraft:enchantable/fishing"),
                net.minecraft.world.item.enchantment.Enchantments.UNBREAKING, Map.entry(3, "#minecraft:enchantable/durability"),
                net.minecraft.world.item.enchantment.Enchantments.MENDING, Map.entry(1, "#minecraft:enchantable/durability"),
                net.minecraft.world.item.enchantment.Enchantments.SILK_TOUCH, Map.entry(1, "#minecraft:enchantable/mining_loot"),
                net.minecraft.world.item.enchantment.Enchantments.VANISHING_CURSE, Map.entry(1, "#minecraft:enchantable/vanishing"),
                net.minecraft.world.item.enchantment.Enchantments.BINDING_CURSE, Map.entry(1, "#minecraft:enchantable/equippable"));
        vanilla.forEach((key, definition) -> {
            if (!registry.containsKey(key)) {
                registry.registerEntry(key, new net.minecraft.world.item.enchantment.Enchantment(
                        Component.translatable("enchantment.minecraft." + key.location().getPath()), definition.getKey(), 1, 1,
                        List.of(definition.getValue())));
            }
        });
        ClasspathResourceManager data = new ClasspathResourceManager("data");
        data.listResources("enchantment", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceKey<net.minecraft.world.item.enchantment.Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT,
                    ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring("enchantment/".length(), path.length() - ".json".length())));
            try (var reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                if (!registry.containsKey(key)) {
                    registry.registerEntry(key, net.minecraft.world.item.enchantment.Enchantment.DIRECT_CODEC
                            .parse(com.mojang.serialization.JsonOps.INSTANCE, com.google.gson.JsonParser.parseReader(reader)).getOrThrow());
                }
            } catch (IOException e) {
                throw new IllegalStateException("Couldn't read the enchantment " + key.location(), e);
            }
        });
    }

    /** The painting variant registry also holds each data/<ns>/painting_variant/*.json of the mod (asset_id, width, height). */
    private static void registerPaintingVariants() {
        Registry<net.minecraft.world.entity.decoration.PaintingVariant> registry = RegistryAccess.sharedRegistry(Registries.PAINTING_VARIANT);
        new ClasspathResourceManager("data").listResources("painting_variant", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceKey<net.minecraft.world.entity.decoration.PaintingVariant> key = ResourceKey.create(Registries.PAINTING_VARIANT,
                    ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring("painting_variant/".length(), path.length() - ".json".length())));
            try (var reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
                if (!registry.containsKey(key)) {
                    registry.registerEntry(key, new net.minecraft.world.entity.decoration.PaintingVariant(json.get("width").getAsInt(),
                            json.get("height").getAsInt(), ResourceLocation.parse(json.get("asset_id").getAsString())));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Couldn't read the painting variant " + key.location(), e);
            }
        });
    }

    /** NeoForge posts VillagerTradesEvent per profession at server start and keeps the resulting lists as the trades. */
    private static void loadVillagerTrades() {
        for (net.minecraft.world.entity.npc.VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            it.unimi.dsi.fastutil.ints.Int2ObjectMap<List<net.minecraft.world.entity.npc.VillagerTrades.ItemListing>> trades =
                    new it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) {
                trades.put(level, new ArrayList<>());
            }
            // Each profession's lists start empty, so handlers see no game trades to change or add
            // to. NeoForge fills the lists with that profession's vanilla trades before it posts
            // the event.
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.village.VillagerTradesEvent(trades, profession));
            it.unimi.dsi.fastutil.ints.Int2ObjectMap<net.minecraft.world.entity.npc.VillagerTrades.ItemListing[]> result =
                    new it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap<>();
            trades.forEach((level, listings) -> result.put((int) level,
                    listings.toArray(new net.minecraft.world.entity.npc.VillagerTrades.ItemListing[0])));
            net.minecraft.world.entity.npc.VillagerTrades.TRADES.put(profession, result);
        }
    }

    /** The server's data reload: tags, loot tables, recipes, then the listeners mods add. */
    public static void reload() {
        ClasspathResourceManager data = new ClasspathResourceManager("data");
        server.setResourceManager(data);
        BuiltInRegistries.REGISTRY.forEach(registry -> TagLoader.load(data, registry, gameTags(registry)));
        DATA_REGISTRIES.forEach(key -> TagLoader.load(data, RegistryAccess.sharedRegistry(key), gameTags(RegistryAccess.sharedRegistry(key))));
        applyBiomeModifiers(data);
        server.reloadableRegistries().loadFrom(data);
        loadAdvancements(data);
        RecipeManager recipes = new RecipeManager(server.registryAccess());
        server.setRecipeManager(recipes);
        AddReloadListenerEvent event = new AddReloadListenerEvent(server.registryAccess());
        event.addListener(recipes);
        event.addListener(new net.neoforged.neoforge.common.loot.LootModifierManager());
        NeoForge.EVENT_BUS.post(event);
        for (PreparableReloadListener listener : event.getListeners()) {
            listener.reload(data);
        }
        // NeoForge tells mods the server's tags were bound anew.
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.TagsUpdatedEvent(server.registryAccess(),
                net.neoforged.neoforge.event.TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
    }

    /**
     * The game's own data pack: the vanilla tags that the mod's code and data read, with the game's members that the
     * stand-in registries hold (the mod's tag files add to them).
     */
    private static Map<ResourceLocation, List<String>> gameTags(Registry<?> registry) {
        Map<String, List<String>> tags = switch (registry.key().location().getPath()) {
            case "fluid" -> Map.of("water", List.of("water", "flowing_water"), "lava", List.of("lava", "flowing_lava"));
            case "item" -> Map.of("fishes", List.of("cod", "salmon", "pufferfish", "tropical_fish"),
                    "enchantable/fishing", List.of("fishing_rod"),
                    "enchantable/durability", List.of("fishing_rod", "iron_hoe", "netherite_hoe", "trident"),
                    "enchantable/mining_loot", List.of("iron_hoe", "netherite_hoe"),
                    "enchantable/vanishing", List.of("#minecraft:enchantable/durability"));
            case "worldgen/biome" -> Map.ofEntries(
                    Map.entry("is_deep_ocean", List.of("deep_frozen_ocean", "deep_cold_ocean", "deep_ocean", "deep_lukewarm_ocean")),
                    Map.entry("is_ocean", List.of("#minecraft:is_deep_ocean", "frozen_ocean", "ocean", "cold_ocean", "lukewarm_ocean", "warm_ocean")),
                    Map.entry("is_river", List.of("river", "frozen_river")),
                    Map.entry("is_beach", List.of("beach", "snowy_beach")),
                    Map.entry("is_nether", List.of("nether_wastes", "basalt_deltas")),
                    Map.entry("is_jungle", List.of("bamboo_jungle", "jungle", "sparse_jungle")),
                    Map.entry("is_end", List.of("the_end")),
                    Map.entry("is_badlands", List.of("badlands", "eroded_badlands", "wooded_badlands")),
                    Map.entry("is_mountain", List.of("meadow", "frozen_peaks", "jagged_peaks", "stony_peaks", "snowy_slopes", "grove")),
                    Map.entry("is_hill", List.of("windswept_hills", "windswept_forest", "windswept_gravelly_hills")),
                    Map.entry("is_forest", List.of("forest", "dark_forest", "grove")),
                    Map.entry("is_taiga", List.of("taiga", "snowy_taiga", "old_growth_pine_taiga", "old_growth_spruce_taiga")),
                    Map.entry("is_savanna", List.of("savanna", "savanna_plateau", "windswept_savanna")),
                    Map.entry("allows_surface_slime_spawns", List.of("swamp", "mangrove_swamp")),
                    Map.entry("has_structure/ancient_city", List.of("deep_dark")));
            case "damage_type" -> Map.of("is_fire", List.of("in_fire", "on_fire", "lava", "hot_floor"));
            default -> Map.of();
        };
        Map<ResourceLocation, List<String>> game = new java.util.HashMap<>();
        tags.forEach((path, members) -> game.put(ResourceLocation.withDefaultNamespace(path), members));
        return game;
    }

    /**
     * NeoForge's biome modifiers: each data/<ns>/neoforge/biome_modifier/**.json, decoded by the serializer its "type"
     * names, run over every biome's original info (so a second load doesn't add twice).
     */
    private static void applyBiomeModifiers(ClasspathResourceManager data) {
        com.mojang.serialization.Codec<net.neoforged.neoforge.common.world.BiomeModifier> codec = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS
                .byNameCodec().dispatch("type", net.neoforged.neoforge.common.world.BiomeModifier::codec, serializer -> serializer);
        List<net.neoforged.neoforge.common.world.BiomeModifier> modifiers = new ArrayList<>();
        data.listResources("neoforge/biome_modifier", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            try (var reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                modifiers.add(codec.parse(com.mojang.serialization.JsonOps.INSTANCE, com.google.gson.JsonParser.parseReader(reader)).getOrThrow());
            } catch (IOException e) {
                throw new IllegalStateException("Couldn't read the biome modifier " + file, e);
            }
        });
        RegistryAccess.sharedRegistry(Registries.BIOME).holders()
                .forEach(biome -> biome.value().modifiableBiomeInfo().applyBiomeModifiers(biome, modifiers));
    }

    /** The game's advancement manager: each data/<ns>/advancement/**.json, with its parent and criterion names. */
    private static void loadAdvancements(ClasspathResourceManager data) {
        server.getAdvancements().clear();
        data.listResources("advancement", id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring("advancement/".length(), path.length() - ".json".length()));
            try (var reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                com.google.gson.JsonObject root = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();
                java.util.Optional<ResourceLocation> parent = root.has("parent")
                        ? java.util.Optional.of(ResourceLocation.parse(root.get("parent").getAsString())) : java.util.Optional.empty();
                List<String> criteria = root.has("criteria") ? new ArrayList<>(root.getAsJsonObject("criteria").keySet()) : List.of();
                server.getAdvancements().add(new net.minecraft.advancements.AdvancementHolder(id,
                        new net.minecraft.advancements.Advancement(parent, Map.of(), criteria)));
            } catch (IOException e) {
                throw new IllegalStateException("Couldn't read the advancement " + id, e);
            }
        });
    }

    /** NeoForge loads the mods' en_us.json on both sides, so text made on the server reads in English. */
    private static void loadLanguage() {
        try (var in = PikafishingHost.class.getResourceAsStream("/assets/pikafishing/lang/en_us.json")) {
            if (in == null) return;
            Map<String, String> table = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
            MutableComponent.setLanguage(table::get);
            net.minecraft.client.resources.language.I18n.setLanguage(table);
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read the language file", e);
        }
    }

    /** A player joins the overworld, with the login events the game posts. */
    public static ServerPlayer join(String name) {
        // The UUID is hashed from the bare name's bytes. The game's offline mode hashes
        // "OfflinePlayer:" followed by the name, so these ids differ from those of an offline
        // server.
        ServerPlayer player = new ServerPlayer(server, server.overworld(),
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        server.getPlayerList().placeNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One server tick: the tick events around every entity of every level. */
    public static void tick() {
        server.tickServer();
        // The has-time supplier always answers true here. The game's server reports whether the
        // tick still has time left in its budget.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, server));
        for (ServerLevel level : server.getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(() -> true, level));
            // Every entity of the level ticks, wherever it stands. The game ticks only the
            // entities in chunks that are ticking.
            for (Entity entity : new ArrayList<>(level.getAllEntities())) {
                if (!entity.isRemoved()) {
                    entity.tick();
                }
            }
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, level));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, server));
    }

    /** Runs one command line from the console (op level 4), or as the player when one is given. */
    public static int run(String line, ServerPlayer player) {
        // A player's permission level is reduced to 4, 2 or 0, so levels 3 and 1 come out as 2 and
        // 0. The game's server gives the source the player's own permission level.
        CommandSourceStack source = player == null
                ? new CommandSourceStack(console::add, server, server.overworld(), null, 4, "Server")
                : new CommandSourceStack(player::sendSystemMessage, server, player.serverLevel(), player,
                        player.hasPermissions(4) ? 4 : player.hasPermissions(2) ? 2 : 0, player.getGameProfile().getName());
        return server.getCommands().performPrefixedCommand(source, line);
    }

    /**
     * The player right-clicks a face of the block at pos, as the game's server does it: NeoForge's
     * RightClickBlock event, the block with the held item, the block with an empty hand (main hand
     * only, skipped when sneaking with an item), then the item's own useOn.
     */
    public static net.minecraft.world.InteractionResult useItemOn(ServerPlayer player, net.minecraft.world.InteractionHand hand,
            net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
        Level level = player.level();
        net.minecraft.world.item.ItemStack stack = player.getItemInHand(hand);
        // The hit always sits at the block's center and is never inside the block. In the game,
        // the hit result carries the point where the player's look actually struck.
        net.minecraft.world.phys.BlockHitResult hit = new net.minecraft.world.phys.BlockHitResult(
                net.minecraft.world.phys.Vec3.atCenterOf(pos), face, pos, false);
        var event = NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
        // Only cancellation is honoured here. NeoForge's server also reads the event's useBlock
        // and useItem results, and those can skip the block step or the item step.
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        net.minecraft.world.level.block.state.BlockState state = level.getBlockState(pos);
        boolean bypass = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
        if (!bypass) {
            net.minecraft.world.ItemInteractionResult withItem = state.getBlock().useItemOn(stack, state, level, pos, player, hand, hit);
            if (withItem.consumesAction()) {
                return withItem.result();
            }
            if (withItem == net.minecraft.world.ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == net.minecraft.world.InteractionHand.MAIN_HAND) {
                net.minecraft.world.InteractionResult without = state.getBlock().useWithoutItem(state, level, pos, player, hit);
                if (without.consumesAction()) {
                    return without;
                }
            }
        }
        // No item cooldown check or spectator check comes before the item's useOn, as it does in
        // the game's server.
        return stack.isEmpty() ? net.minecraft.world.InteractionResult.PASS
                : stack.useOn(new net.minecraft.world.item.context.UseOnContext(player, hand, hit));
    }

    /** The player right-clicks the air with the held item; the result stack takes the hand. */
    public static net.minecraft.world.InteractionResult useItem(ServerPlayer player, net.minecraft.world.InteractionHand hand) {
        // NeoForge's PlayerInteractEvent.RightClickItem is not posted, and no cooldown or
        // spectator check runs, so the item's use is reached directly. The game's server does all
        // three before it.
        var result = player.getItemInHand(hand).use(player.level(), player, hand);
        player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    public static List<Component> consoleOutput() {
        return console;
    }

    public static void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        server.halt(false);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    public static IEventBus modBus() {
        return modBus;
    }

    private static void setup(ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private static void startClient() {
        Minecraft minecraft = new Minecraft();
        ClasspathResourceManager assets = new ClasspathResourceManager("assets");
        minecraft.setResourceManager(assets);
        EntityRenderersEvent.RegisterLayerDefinitions layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        EntityModelSet models = minecraft.getEntityModels();
        layers.getLayerDefinitions().forEach((location, definition) -> models.register(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        renderers.getEntityRenderers().forEach((type, provider) -> EntityRenderers.register(type, cast(provider)));
        renderers.getBlockEntityRenderers().forEach((type, provider) -> BlockEntityRenderers.register(type, cast(provider)));
        minecraft.getEntityRenderDispatcher().onResourceManagerReload(assets);
        minecraft.getBlockEntityRenderDispatcher().onResourceManagerReload(assets);
        modBus.post(new EntityRenderersEvent.AddLayers(minecraft.getEntityRenderDispatcher().getRenderers(), models));
        RegisterGuiLayersEvent guiLayers = new RegisterGuiLayersEvent();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        RegisterMenuScreensEvent screens = new RegisterMenuScreensEvent();
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        RegisterClientExtensionsEvent clientExtensions = new RegisterClientExtensionsEvent();
        RegisterClientReloadListenersEvent reloadListeners = new RegisterClientReloadListenersEvent();
        ModelEvent.RegisterAdditional additionalModels = new ModelEvent.RegisterAdditional();
        RegisterItemDecorationsEvent decorations = new RegisterItemDecorationsEvent();
        for (Event event : List.<Event>of(keys, screens, guiLayers, particles, reloadListeners, additionalModels,
                new RegisterRecipeBookCategoriesEvent(), decorations, clientExtensions)) {
            modBus.post(event);
        }
        IClientItemExtensions.REGISTERED.putAll(clientExtensions.getItemExtensions());
        net.neoforged.neoforge.client.IItemDecorator.REGISTERED.putAll(decorations.getDecorators());
        minecraft.gui.setLayers(guiLayers);
        minecraft.options.keyMappings = Stream.concat(Stream.of(minecraft.options.keyMappings), keys.getKeyMappings().stream())
                .toArray(KeyMapping[]::new);
        screens.getScreens().forEach((type, screen) -> MenuScreens.register(cast(type), cast(screen)));
        particles.getProviders().forEach(minecraft.particleEngine::register);
        setup(new FMLClientSetupEvent());
        // The client's first resource reload: sounds (then the sound engine loads), the models (an extra model
        // whose file exists is baked), then the listeners that mods registered.
        minecraft.getSoundManager().reload(assets);
        modBus.post(new net.neoforged.neoforge.client.event.sound.SoundEngineLoadEvent());
        // Each extra model whose file exists is stored as an empty BakedModel, not baked from its
        // JSON file as the game's model manager would do.
        additionalModels.getModels().stream().filter(model -> assets.getResource(model.id().withPrefix("models/").withSuffix(".json")).isPresent())
                .forEach(model -> minecraft.getModelManager().putModel(model, new net.minecraft.client.resources.model.BakedModel() { }));
        reloadListeners.getListeners().forEach(listener -> listener.reload(assets));
    }

    /** One client tick: ClientTickEvent.Pre, the open screen's tick, ClientTickEvent.Post. */
    public static void clientTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        Minecraft minecraft = Minecraft.getInstance();
        // Only the open screen ticks here. The game's client tick also ticks the level, its
        // entities and the local player.
        if (minecraft.screen != null) {
            minecraft.screen.tick();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Single player: the local player joins on both sides, and packets pass between them in this process. */
    private static void joinLocalPlayer() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setSingleplayerServer(new IntegratedServer(server));
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        // The client gets the server's recipes on joining, and a game mode to send its clicks with.
        level.setRecipeManager(server.getRecipeManager());
        minecraft.gameMode = new MultiPlayerGameMode();
        minecraft.level = level;
        minecraft.setConnection(new ClientPacketListener(server.registryAccess(), null));
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        LocalPlayer local = new LocalPlayer(minecraft, level, profile);
        minecraft.player = local;
        PacketDistributor.setSinglePlayer(() -> minecraft.player,
                () -> server.getPlayerList().getPlayerByName("Player"));
        // The single-player host may use cheats, as when the world was made with them on.
        ServerPlayer joined = join("Player");
        joined.setPermissionLevel(4);
        // The login packet gives the local player the server player's entity id, and the client level holds it.
        local.setId(joined.getId());
        level.addFreshEntity(local);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(local));
    }

    /** Registers each @EventBusSubscriber class of the mod on its bus, for the sides it names. */
    private static void registerSubscribers(Dist dist) {
        try {
            // Subscribers are found by walking the folder of PikafishingMod's package under the
            // mod's code location, so classes outside that package are never seen. FML checks the
            // annotations of every class in the mod file.
            Path root = Path.of(PikafishingMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path folder = root.resolve(PikafishingMod.class.getPackageName().replace('.', '/'));
            List<String> names;
            try (Stream<Path> files = Files.walk(folder)) {
                names = files.map(path -> root.relativize(path).toString())
                        .filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.').replace('\\', '.'))
                        .sorted()
                        .toList();
            }
            for (String name : names) {
                Class<?> type = Class.forName(name, false, PikafishingMod.class.getClassLoader());
                if (type.isAnnotationPresent(mezz.jei.api.JeiPlugin.class) || type.isAnnotationPresent(snownee.jade.api.WailaPlugin.class)) {
                    plugins.add(type);
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber == null || !List.of(subscriber.value()).contains(dist)) {
                    continue;
                }
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Couldn't read the mod's classes", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }

    /**
     * Jade registers its plugins' common part on both sides and their client part on the client; JEI runs its
     * plugins on the client once the world (and so its recipes) is there.
     */
    private static void runPlugins(Dist dist) {
        jade = new snownee.jade.api.PlainWailaRegistration();
        for (Class<?> type : plugins) {
            try {
                Object plugin = type.getDeclaredConstructor().newInstance();
                if (plugin instanceof snownee.jade.api.IWailaPlugin waila) {
                    waila.register(jade);
                    if (dist == Dist.CLIENT) waila.registerClient(jade);
                } else if (plugin instanceof mezz.jei.api.IModPlugin jeiPlugin && dist == Dist.CLIENT) {
                    jei = new mezz.jei.api.registration.PlainJeiRegistration().run(jeiPlugin);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Couldn't load the plugin " + type.getName(), e);
            }
        }
    }

    /** What the mod's JEI plugin registered (null on a dedicated server, where JEI doesn't run). */
    public static mezz.jei.api.registration.PlainJeiRegistration jei() {
        return jei;
    }

    /** What the mod's Jade plugin registered. */
    public static snownee.jade.api.PlainWailaRegistration jade() {
        return jade;
    }

    /** Data generation: the mod loaded as for the client, its providers gathered and run into the output folder. */
    public static void datagen(Path output) throws IOException {
        start(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(output);
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(),
                CompletableFuture.completedFuture(server.registryAccess()), true, true));
        generator.run();
        System.out.printf("Data generated into %s by %d providers%n", output, generator.getProviders().size());
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0 && args[0].equals("datagen")) {
            datagen(Path.of(args.length > 1 ? args[1] : "src/generated/resources"));
            stop();
            return;
        }
        boolean singlePlayer = args.length > 0 && args[0].equals("singleplayer");
        start(singlePlayer ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        System.out.printf("Pika Fishing started (%s): %d items, %d blocks, %d entity types, %d block entity types, %d effects, %d sounds%n",
                singlePlayer ? "single player" : "dedicated server",
                count(BuiltInRegistries.ITEM), count(BuiltInRegistries.BLOCK), count(BuiltInRegistries.ENTITY_TYPE),
                count(BuiltInRegistries.BLOCK_ENTITY_TYPE), count(BuiltInRegistries.MOB_EFFECT), count(BuiltInRegistries.SOUND_EVENT));
        ServerPlayer player = singlePlayer ? server.getPlayerList().getPlayerByName("Player") : null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.isBlank()) continue;
            int before = player == null ? console.size() : player.getReceivedMessages().size();
            int result = run(line.trim(), player);
            List<Component> feedback = player == null ? console : player.getReceivedMessages();
            feedback.subList(before, feedback.size()).forEach(message -> System.out.println(message.getString()));
            System.out.println("> " + line.trim() + " returned " + result);
        }
        stop();
    }

    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(PikafishingMod.MOD_ID)).count();
    }
}
