// Plain stand-in for FML's ParallelDispatchEvent (net.neoforged.fml.event.lifecycle.ParallelDispatchEvent).
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * A setup event whose enqueued work runs after the event, on the main thread. The start posts the
 * event and then calls {@link #runEnqueuedWork()}; work enqueued once that ran runs at once.
 */
public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> queue = new ArrayList<>();
    private boolean ran;

    public synchronized CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        Runnable task = () -> {
            try {
                work.run();
                future.complete(null);
            } catch (Throwable t) {
                future.completeExceptionally(t);
                throw t;
            }
        };
        if (ran) {
            task.run();
        } else {
            queue.add(task);
        }
        return future;
    }

    public synchronized <T> CompletableFuture<T> enqueueWork(Supplier<T> work) {
        CompletableFuture<T> future = new CompletableFuture<>();
        enqueueWork(() -> future.complete(work.get()));
        return future;
    }

    /** Runs the queued work in order; called by the start after posting. */
    public synchronized void runEnqueuedWork() {
        ran = true;
        List<Runnable> tasks = new ArrayList<>(queue);
        queue.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public synchronized int queuedWorkCount() {
        return queue.size();
    }
}
