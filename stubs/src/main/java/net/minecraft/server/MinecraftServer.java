// Plain stand-in for Minecraft's MinecraftServer (net.minecraft.server.MinecraftServer).
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.PrimaryLevelData;

/**
 * A plain server: its levels by dimension key, its player list, command holder, resources, loot
 * tables, recipes and advancements, the shared world data (times, weather, game rules) and a tick
 * count. The start fills these; nothing runs by itself.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PrimaryLevelData worldData;
    private final RegistryAccess.Frozen registryAccess;
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private PlayerList playerList;
    @Nullable
    private Commands commands;
    @Nullable
    private RecipeManager recipeManager;
    private ResourceManager resourceManager = ResourceManager.EMPTY;
    private boolean dedicated;
    private boolean running = true;
    private int tickCount;

    public MinecraftServer() {
        this(new PrimaryLevelData(), RegistryAccess.builtInAndShared());
    }

    public MinecraftServer(PrimaryLevelData worldData, RegistryAccess.Frozen registryAccess) {
        this.worldData = worldData;
        this.registryAccess = registryAccess;
        this.playerList = new PlayerList(this);
    }

    // ---- levels ----

    /** Makes a level for the dimension (sharing this server's world data) and adds it. */
    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        ServerLevel level = new ServerLevel(this, dimension, worldData);
        levels.put(dimension, level);
        return level;
    }

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return Collections.unmodifiableCollection(levels.values());
    }

    public Set<ResourceKey<Level>> levelKeys() {
        return Collections.unmodifiableSet(levels.keySet());
    }

    // ---- shared state ----

    public PrimaryLevelData getWorldData() {
        return worldData;
    }

    public GameRules getGameRules() {
        return worldData.getGameRules();
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void setPlayerList(PlayerList playerList) {
        this.playerList = playerList;
    }

    @Nullable
    public Commands getCommands() {
        return commands;
    }

    public void setCommands(Commands commands) {
        this.commands = commands;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    @Nullable
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public void setRecipeManager(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    // ---- ticks and state ----

    public int getTickCount() {
        return tickCount;
    }

    /** Counts one tick and advances the shared game time (and day time while the daylight rule is on). */
    public void tickServer() {
        // Minecraft advances game and day time per level inside its level tick and also ticks
        // levels, players and entities; here only the counter and the shared times move.
        tickCount++;
        worldData.setGameTime(worldData.getGameTime() + 1);
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) {
            worldData.setDayTime(worldData.getDayTime() + 1);
        }
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public void setDedicatedServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public boolean isSingleplayer() {
        return !dedicated;
    }

    public boolean isRunning() {
        return running;
    }

    public void halt(boolean waitForShutdown) {
        // Only clears the flag and ignores the argument, whereas Minecraft stops its server thread
        // and can wait for it.
        this.running = false;
    }

    public boolean isSameThread() {
        // Always true here; Minecraft compares the calling thread with its server thread.
        return true;
    }

    public void execute(Runnable task) {
        // Runs the task at once on the caller's thread, where Minecraft queues it for the server
        // thread when called from elsewhere.
        task.run();
    }

    public Collection<ServerLevel> levels() {
        return Collections.unmodifiableCollection(levels.values());
    }
}
