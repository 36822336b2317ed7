// Plain stand-in for Mojang's Window (com.mojang.blaze3d.platform.Window).
package com.mojang.blaze3d.platform;

/** The game window's size; no real window is opened here (the native handle is 0). */
public class Window {
    private int width;
    private int height;
    private double guiScale = 1.0;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public long getWindow() {
        return 0L;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Equals getWidth here; in the game the window size can differ from the framebuffer size.
     */
    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public void setGuiScale(double guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }
}
