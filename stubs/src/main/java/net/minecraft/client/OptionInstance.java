// Plain stand-in for Minecraft's OptionInstance (net.minecraft.client.OptionInstance).
package net.minecraft.client;

/** One option value with its caption key. */
public final class OptionInstance<T> {
    private final String captionKey;
    private T value;

    public OptionInstance(String captionKey, T initialValue) {
        this.captionKey = captionKey;
        this.value = initialValue;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public String getCaptionKey() {
        return captionKey;
    }
}
