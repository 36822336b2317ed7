// Plain stand-in for NeoForge's payload context implementation (net.neoforged.neoforge.network.handling.IPayloadContext).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/** The plain context PacketDistributor hands to handlers: work runs at once. */
public final class PayloadContext implements IPayloadContext {
    private static final Logger LOGGER = LoggerFactory.getLogger(PayloadContext.class);
    private final Player player;
    private final boolean clientbound;

    public PayloadContext(Player player, boolean clientbound) {
        this.player = player;
        this.clientbound = clientbound;
    }

    @Override
    public Player player() {
        return player;
    }

    /**
     * A failing task is logged and its future fails, as the game's task queue does. An AssertionError
     * counts too: it is what a mixin invoker throws when no mixin runtime filled it in (README).
     */
    @Override
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        try {
            task.run();
            return CompletableFuture.completedFuture(null);
        } catch (RuntimeException | AssertionError e) {
            LOGGER.warn("Error executing a payload task: {}", e.toString());
            return CompletableFuture.failedFuture(e);
        }
    }

    @Override
    public <T> CompletableFuture<T> enqueueWork(Supplier<T> task) {
        try {
            return CompletableFuture.completedFuture(task.get());
        } catch (RuntimeException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    @Override
    public void reply(CustomPacketPayload payload) {
        if (clientbound) {
            PacketDistributor.sendToServer(payload);
        } else if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, payload);
        }
    }

    @Override
    public boolean isClientbound() {
        return clientbound;
    }
}
