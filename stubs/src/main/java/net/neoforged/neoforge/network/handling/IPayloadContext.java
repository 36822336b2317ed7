// Plain stand-in for NeoForge's IPayloadContext (net.neoforged.neoforge.network.handling.IPayloadContext).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows: the player on the receiving side, and a way to run work on the main thread. */
public interface IPayloadContext {
    /** The receiving side's player: the sender on the server, the local player on the client. */
    Player player();

    /** Runs the work on the main thread (at once in the stand-in, which handles payloads on it). */
    CompletableFuture<Void> enqueueWork(Runnable task);

    <T> CompletableFuture<T> enqueueWork(Supplier<T> task);

    /** Sends a payload back the way this one came. */
    void reply(CustomPacketPayload payload);

    /** True when this payload went from the server to the client. */
    boolean isClientbound();
}
