// Minecraft 1.21.11 stand-in: a screen (nothing is drawn).
package net.minecraft.client.gui.screens;

public class Screen {
}
