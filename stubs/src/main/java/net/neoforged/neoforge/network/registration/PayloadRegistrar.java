// Plain stand-in for NeoForge's PayloadRegistrar (net.neoforged.neoforge.network.registration.PayloadRegistrar).
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Registers payload types with their codec and handler. Registrations are kept per direction
 * (static, so PacketDistributor can route payloads to the handler of the receiving side).
 */
public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, Registration<?>> TO_SERVER = new ConcurrentHashMap<>();

    private final String version;
    /**
     * Kept only so versioned() can pass it on; registrations here ignore it, while NeoForge marks
     * optional payloads so that a peer lacking them does not fail the connection.
     */
    private final boolean optional;

    public PayloadRegistrar(String version) {
        this(version, false);
    }

    private PayloadRegistrar(String version, boolean optional) {
        this.version = version;
        this.optional = optional;
    }

    public PayloadRegistrar versioned(String version) {
        return new PayloadRegistrar(version, optional);
    }

    public PayloadRegistrar optional() {
        return new PayloadRegistrar(version, true);
    }

    public String version() {
        return version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // In this stub a later registration of the same id replaces the earlier one, at any time;
        // NeoForge throws for an id already registered and for registering after its registration
        // phase.
        TO_CLIENT.put(type.id(), new Registration<>(type, codec, handler, version));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), new Registration<>(type, codec, handler, version));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        playToClient(type, codec, handler);
        return playToServer(type, codec, handler);
    }

    /** The clientbound registration of a payload id, or null. */
    @Nullable
    public static Registration<?> clientbound(ResourceLocation id) {
        return TO_CLIENT.get(id);
    }

    /** The serverbound registration of a payload id, or null. */
    @Nullable
    public static Registration<?> serverbound(ResourceLocation id) {
        return TO_SERVER.get(id);
    }

    public static Map<ResourceLocation, Registration<?>> clientboundRegistrations() {
        return Map.copyOf(TO_CLIENT);
    }

    public static Map<ResourceLocation, Registration<?>> serverboundRegistrations() {
        return Map.copyOf(TO_SERVER);
    }

    /** For the start and tests: forgets every registration. */
    public static void clearRegistrations() {
        TO_CLIENT.clear();
        TO_SERVER.clear();
    }

    /** One registered payload type. */
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, String version) {
    }
}
