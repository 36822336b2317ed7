// Plain stand-in for Minecraft's ChatScreen (net.minecraft.client.gui.screens.ChatScreen).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** The chat input, opened with some text already typed. */
public class ChatScreen extends Screen {
    private final String initial;

    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
        this.initial = initial;
    }

    public String getInitial() {
        return initial;
    }
}
