package net.brivalix.pikafishing.helper;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs work on the server thread a number of server ticks later.
 */
@EventBusSubscriber(modid = "pikafishing")
public final class ServerWorkQueue {
    private static final List<Task> TASKS = new ArrayList<>();

    private ServerWorkQueue() {
    }

    /** A delay of 1 runs the task at the end of the next server tick. */
    public static void queueServerWork(int delayTicks, Runnable task) {
        synchronized (TASKS) {
            TASKS.add(new Task(Math.max(1, delayTicks), task));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        List<Task> due = new ArrayList<>();
        synchronized (TASKS) {
            TASKS.removeIf(task -> --task.ticksLeft <= 0 && due.add(task));
        }
        // Run outside the lock, so a task may queue more work.
        due.forEach(task -> task.work.run());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        synchronized (TASKS) {
            TASKS.clear();
        }
    }

    private static final class Task {
        private int ticksLeft;
        private final Runnable work;

        private Task(int ticksLeft, Runnable work) {
            this.ticksLeft = ticksLeft;
            this.work = work;
        }
    }
}
