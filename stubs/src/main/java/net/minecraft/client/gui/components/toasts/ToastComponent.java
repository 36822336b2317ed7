// Plain stand-in for Minecraft's ToastComponent (net.minecraft.client.gui.components.toasts.ToastComponent).
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** Keeps the toasts added to it. */
public class ToastComponent {
    private final Minecraft minecraft;
    private final List<Toast> toasts = new ArrayList<>();

    public ToastComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addToast(Toast toast) {
        // All toasts are kept in one list, where Minecraft queues them and shows only those that
        // fit.
        toasts.add(toast);
    }

    public List<Toast> getToasts() {
        return toasts;
    }

    public void clear() {
        toasts.clear();
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    public double getNotificationDisplayTimeMultiplier() {
        return minecraft.options.notificationDisplayTime().get();
    }
}
