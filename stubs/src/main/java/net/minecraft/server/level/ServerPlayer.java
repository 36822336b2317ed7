// Plain stand-in for Minecraft's ServerPlayer (net.minecraft.server.level.ServerPlayer).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;

/**
 * The server-side player. There is no network connection here; messages it is sent are kept in a
 * list that the start and the tests can read. Its advancements come from the server's player list.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final java.util.List<Component> receivedMessages = new java.util.ArrayList<>();
    private int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, net.minecraft.core.BlockPos.ZERO, 0.0F, profile);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public PlayerAdvancements getAdvancements() {
        return server.getPlayerList().getPlayerAdvancements(this);
    }

    @Override
    public void awardStat(Stat<?> stat, int amount) {
        stats.increment(this, stat, amount);
    }

    public void resetStat(Stat<?> stat) {
        stats.setValue(this, stat, 0);
    }

    @Override
    public void sendSystemMessage(Component message) {
        receivedMessages.add(message);
    }

    public void sendSystemMessage(Component message, boolean actionBar) {
        receivedMessages.add(message);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        receivedMessages.add(message);
    }

    /** The messages this player was sent, oldest first. */
    public java.util.List<Component> getReceivedMessages() {
        return receivedMessages;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    @Override
    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    /** As the game's server player does each tick: the open menu's changed slots reach its listeners. */
    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }

    private int containerCounter;

    /** Opens the provider's menu as this player's open container (no screen is sent: there is no connection). */
    @Override
    public java.util.OptionalInt openMenu(@javax.annotation.Nullable net.minecraft.world.MenuProvider provider) {
        if (provider == null) {
            return java.util.OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        net.minecraft.world.inventory.AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return java.util.OptionalInt.empty();
        }
        initMenu(menu);
        this.containerMenu = menu;
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerContainerEvent.Open(this, menu));
        return java.util.OptionalInt.of(containerCounter);
    }

    /** NeoForge's overload; in single player the open-screen packet reaches the client, which builds its menu from the extra data. */
    @Override
    public java.util.OptionalInt openMenu(@javax.annotation.Nullable net.minecraft.world.MenuProvider provider,
                                          java.util.function.Consumer<net.minecraft.network.RegistryFriendlyByteBuf> extraData) {
        java.util.OptionalInt id = openMenu(provider);
        if (id.isPresent() && net.neoforged.neoforge.network.PacketDistributor.reachesLocalClient(this)) {
            net.minecraft.network.RegistryFriendlyByteBuf buffer = new net.minecraft.network.RegistryFriendlyByteBuf(
                    io.netty.buffer.Unpooled.buffer(), server.registryAccess());
            extraData.accept(buffer);
            net.minecraft.client.gui.screens.MenuScreens.open(containerMenu.getType(), net.minecraft.client.Minecraft.getInstance(),
                    id.getAsInt(), provider.getDisplayName(), buffer);
            // The menu's whole content follows the open-screen packet.
            net.minecraft.world.inventory.AbstractContainerMenu client = clientMenu(containerMenu);
            if (client != null) {
                client.initializeContents(containerMenu.getStateId(), containerMenu.getItems().stream().map(net.minecraft.world.item.ItemStack::copy).toList(),
                        containerMenu.getCarried().copy());
            }
        }
        return id;
    }

    /** As the game's menu synchroniser: in single player each changed slot and data value reaches the client's menu of that id. */
    public void initMenu(net.minecraft.world.inventory.AbstractContainerMenu menu) {
        menu.addSlotListener(new net.minecraft.world.inventory.ContainerListener() {
            @Override
            public void slotChanged(net.minecraft.world.inventory.AbstractContainerMenu changed, int slot, net.minecraft.world.item.ItemStack stack) {
                net.minecraft.world.inventory.AbstractContainerMenu client = clientMenu(changed);
                if (client != null) {
                    client.setItem(slot, changed.getStateId(), stack.copy());
                }
            }

            @Override
            public void dataChanged(net.minecraft.world.inventory.AbstractContainerMenu changed, int id, int value) {
                net.minecraft.world.inventory.AbstractContainerMenu client = clientMenu(changed);
                if (client != null) {
                    client.setData(id, value);
                }
            }
        });
    }

    @javax.annotation.Nullable
    private net.minecraft.world.inventory.AbstractContainerMenu clientMenu(net.minecraft.world.inventory.AbstractContainerMenu menu) {
        Player local = net.neoforged.neoforge.network.PacketDistributor.reachesLocalClient(this) ? net.minecraft.client.Minecraft.getInstance().player : null;
        return local != null && local.containerMenu.containerId == menu.containerId ? local.containerMenu : null;
    }

    public void doCloseContainer() {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerContainerEvent.Close(this, containerMenu));
        this.containerMenu.removed(this);
        this.containerMenu = this.inventoryMenu;
    }

    @Override
    public void closeContainer() {
        doCloseContainer();
    }

    /** Into another level: the player leaves the old level's entities for the new one's, and the change is posted. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        moveTo(x, y, z, yRot, xRot);
        if (level != from) {
            from.removeEntity(this);
            setLevel(level);
            level.addNewPlayer(this);
            net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(
                    this, from.dimension(), level.dimension()));
        }
    }
}
