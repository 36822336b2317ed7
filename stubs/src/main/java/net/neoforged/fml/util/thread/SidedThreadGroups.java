// Plain stand-in for FML's SidedThreadGroups (net.neoforged.fml.util.thread.SidedThreadGroups).
package net.neoforged.fml.util.thread;

/** Thread groups of the two logical sides; the start runs its server thread in SERVER. */
public final class SidedThreadGroups {
    public static final ThreadGroup CLIENT = new ThreadGroup("CLIENT");
    public static final ThreadGroup SERVER = new ThreadGroup("SERVER");

    private SidedThreadGroups() {
    }
}
