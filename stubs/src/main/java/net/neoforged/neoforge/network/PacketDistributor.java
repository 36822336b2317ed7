// Plain stand-in for NeoForge's PacketDistributor (net.neoforged.neoforge.network.PacketDistributor).
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.handling.PayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Sends payloads. There is no network: when client and server run in one process (the start's
 * single-player mode, see {@link #setSinglePlayer}), a payload sent to the local player is encoded
 * and decoded through its registered STREAM_CODEC and handed to the client-side handler, and
 * sendToServer hands it to the server-side handler with the local server player. Every payload
 * sent is also recorded (see {@link #sent()}).
 */
public final class PacketDistributor {
    private static final int MAX_RECORDED = 4096;
    private static final List<Sent> SENT = new ArrayList<>();

    private static volatile boolean singlePlayer;
    private static volatile Supplier<? extends Player> clientPlayer = () -> null;
    private static volatile Supplier<? extends ServerPlayer> localServerPlayer = () -> null;

    private PacketDistributor() {
    }

    // ---- hooks for the start ----

    /**
     * Called by the start: client and server in one process. {@code clientPlayer} gives the
     * client-side local player, {@code localServerPlayer} the server-side player of that client.
     */
    public static void setSinglePlayer(Supplier<? extends Player> clientPlayer, Supplier<? extends ServerPlayer> localServerPlayer) {
        PacketDistributor.clientPlayer = clientPlayer;
        PacketDistributor.localServerPlayer = localServerPlayer;
        singlePlayer = true;
    }

    /** Called by the start: no client in this process (payloads are only recorded). */
    public static void clearSinglePlayer() {
        singlePlayer = false;
        clientPlayer = () -> null;
        localServerPlayer = () -> null;
    }

    public static boolean isSinglePlayer() {
        return singlePlayer;
    }

    /** Whether what is sent to this server player reaches the client in this process (single player, the local player). */
    public static boolean reachesLocalClient(ServerPlayer player) {
        return singlePlayer && localServerPlayer.get() == player;
    }

    /** Every payload sent so far (oldest first, the last few thousand). */
    public static List<Sent> sent() {
        synchronized (SENT) {
            return List.copyOf(SENT);
        }
    }

    public static void clearSent() {
        synchronized (SENT) {
            SENT.clear();
        }
    }

    /** One sent payload: whether it went to the client, to which server player (null for the server), and what. */
    public record Sent(boolean toClient, ServerPlayer player, CustomPacketPayload payload, boolean delivered) {
    }

    // ---- the mod's API ----

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendOneToServer(payload);
        for (CustomPacketPayload more : payloads) {
            sendOneToServer(more);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendOneToPlayer(player, payload);
        for (CustomPacketPayload more : payloads) {
            sendOneToPlayer(player, more);
        }
    }

    public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : allPlayers()) {
            sendToPlayer(player, payload, payloads);
        }
    }

    /** The stand-in tracks no chunks: every other player in the entity's level counts as tracking it. */
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer player : allPlayers()) {
            if (player != entity && player.level() == entity.level()) {
                sendToPlayer(player, payload, payloads);
            }
        }
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        sendToPlayersTrackingEntity(entity, payload, payloads);
        if (entity instanceof ServerPlayer self) {
            sendToPlayer(self, payload, payloads);
        }
    }

    // ---- routing ----

    private static List<ServerPlayer> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : List.copyOf(server.getPlayerList().getPlayers());
    }

    private static void sendOneToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        boolean delivered = false;
        if (PayloadRegistrar.clientbound(payload.type().id()) == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the client");
        }
        if (singlePlayer) {
            ServerPlayer local = localServerPlayer.get();
            if (local == null || local == player) {
                PayloadRegistrar.Registration<?> registration = PayloadRegistrar.clientbound(payload.type().id());
                Player client = clientPlayer.get();
                if (registration != null) {
                    deliver(registration, payload, new PayloadContext(client != null ? client : player, true));
                    delivered = true;
                }
            }
        }
        record(new Sent(true, player, payload, delivered));
    }

    private static void sendOneToServer(CustomPacketPayload payload) {
        boolean delivered = false;
        if (PayloadRegistrar.serverbound(payload.type().id()) == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the server");
        }
        if (singlePlayer) {
            PayloadRegistrar.Registration<?> registration = PayloadRegistrar.serverbound(payload.type().id());
            ServerPlayer sender = localServerPlayer.get();
            if (registration != null && sender != null) {
                deliver(registration, payload, new PayloadContext(sender, false));
                delivered = true;
            }
        }
        record(new Sent(false, null, payload, delivered));
    }

    private static void record(Sent sent) {
        synchronized (SENT) {
            if (SENT.size() >= MAX_RECORDED) {
                SENT.remove(0);
            }
            SENT.add(sent);
        }
    }

    /** Encodes the payload with its codec, decodes a copy and hands the copy to the handler. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration,
            CustomPacketPayload payload, PayloadContext context) {
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = registration.codec();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        try {
            codec.encode(buffer, (T) payload);
            T copy = codec.decode(buffer);
            IPayloadHandler<T> handler = registration.handler();
            handler.handle(copy, context);
        } finally {
            buffer.release();
        }
    }

    private static RegistryAccess registryAccess() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null ? server.registryAccess() : RegistryAccess.builtInAndShared();
    }
}
