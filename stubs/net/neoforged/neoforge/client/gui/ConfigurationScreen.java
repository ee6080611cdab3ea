// NeoForge 21.11 stand-in: the standard config screen, holding the mod it edits.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
	private final ModContainer mod;

	public ConfigurationScreen(ModContainer mod, Screen parent) { this.mod = mod; }

	public ModContainer getMod() { return mod; }
}
