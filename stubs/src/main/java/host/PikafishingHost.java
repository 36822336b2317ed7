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
import java.util.stream.Stream;

import net.brivalix.pikafishing.PikafishingMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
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
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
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
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterRecipeBookCategoriesEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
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
        modBus.post(new RegisterSpawnPlacementsEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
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
        reload();
        loadLanguage();
        Commands commands = new Commands();
        server.setCommands(commands);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher(),
                dist == Dist.CLIENT ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED,
                CommandBuildContext.simple(server.registryAccess())));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        if (dist == Dist.CLIENT) {
            joinLocalPlayer();
        }
        return server;
    }

    /** The server's data reload: tags, loot tables, recipes, then the listeners mods add. */
    public static void reload() {
        ClasspathResourceManager data = new ClasspathResourceManager("data");
        server.setResourceManager(data);
        BuiltInRegistries.REGISTRY.forEach(registry -> TagLoader.load(data, registry));
        DATA_REGISTRIES.forEach(key -> TagLoader.load(data, RegistryAccess.sharedRegistry(key)));
        server.reloadableRegistries().loadFrom(data);
        RecipeManager recipes = new RecipeManager(server.registryAccess());
        server.setRecipeManager(recipes);
        AddReloadListenerEvent event = new AddReloadListenerEvent(server.registryAccess());
        event.addListener(recipes);
        NeoForge.EVENT_BUS.post(event);
        for (PreparableReloadListener listener : event.getListeners()) {
            listener.reload(data);
        }
    }

    /** NeoForge loads the mods' en_us.json on both sides, so text made on the server reads in English. */
    private static void loadLanguage() {
        try (var in = PikafishingHost.class.getResourceAsStream("/assets/pikafishing/lang/en_us.json")) {
            if (in == null) return;
            Map<String, String> table = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
            MutableComponent.setLanguage(table::get);
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read the language file", e);
        }
    }

    /** A player joins the overworld, with the login events the game posts. */
    public static ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(),
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        server.getPlayerList().placeNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One server tick: the tick events around every entity of every level. */
    public static void tick() {
        server.tickServer();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, server));
        for (ServerLevel level : server.getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(() -> true, level));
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
        CommandSourceStack source = player == null
                ? new CommandSourceStack(console::add, server, server.overworld(), null, 4, "Server")
                : new CommandSourceStack(player::sendSystemMessage, server, player.serverLevel(), player,
                        player.hasPermissions(4) ? 4 : player.hasPermissions(2) ? 2 : 0, player.getGameProfile().getName());
        return server.getCommands().performPrefixedCommand(source, line);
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
        EntityRenderersEvent.RegisterLayerDefinitions layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        EntityModelSet models = minecraft.getEntityModels();
        layers.getLayerDefinitions().forEach((location, definition) -> models.register(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        renderers.getEntityRenderers().forEach((type, provider) -> EntityRenderers.register(type, cast(provider)));
        renderers.getBlockEntityRenderers().forEach((type, provider) -> BlockEntityRenderers.register(type, cast(provider)));
        minecraft.getEntityRenderDispatcher().onResourceManagerReload(null);
        modBus.post(new EntityRenderersEvent.AddLayers(minecraft.getEntityRenderDispatcher().getRenderers(), models));
        for (Event event : List.<Event>of(new RegisterKeyMappingsEvent(), new RegisterMenuScreensEvent(), new RegisterGuiLayersEvent(),
                new RegisterParticleProvidersEvent(), new RegisterClientReloadListenersEvent(), new ModelEvent.RegisterAdditional(),
                new RegisterRecipeBookCategoriesEvent(), new RegisterItemDecorationsEvent(), new RegisterClientExtensionsEvent())) {
            modBus.post(event);
        }
        setup(new FMLClientSetupEvent());
    }

    /** Single player: the local player joins on both sides, and packets pass between them in this process. */
    private static void joinLocalPlayer() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setSingleplayerServer(new IntegratedServer(server));
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        minecraft.level = level;
        minecraft.setConnection(new ClientPacketListener(server.registryAccess(), null));
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        LocalPlayer local = new LocalPlayer(minecraft, level, profile);
        minecraft.player = local;
        PacketDistributor.setSinglePlayer(() -> minecraft.player,
                () -> server.getPlayerList().getPlayerByName("Player"));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(local));
        // The single-player host may use cheats, as when the world was made with them on.
        join("Player").setPermissionLevel(4);
    }

    /** Registers each @EventBusSubscriber class of the mod on its bus, for the sides it names. */
    private static void registerSubscribers(Dist dist) {
        try {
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

    public static void main(String[] args) throws IOException {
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
