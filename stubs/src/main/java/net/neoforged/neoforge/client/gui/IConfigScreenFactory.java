// Plain stand-in for NeoForge's IConfigScreenFactory (net.neoforged.neoforge.client.gui.IConfigScreenFactory).
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.IExtensionPoint;

@FunctionalInterface
public interface IConfigScreenFactory extends IExtensionPoint {
    Screen createScreen(Minecraft minecraft, Screen modListScreen);
}
