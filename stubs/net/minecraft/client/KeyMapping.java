// Minecraft 1.21.11 stand-in: a key binding; a press counts one click until consumed.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	/** The mappings registered with the game, by name. */
	public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
	private final String name;
	private boolean down;
	private int clickCount;

	/**
	 * Type, key code and category are ignored, and the mapping is not added to ALL, unlike
	 * Minecraft, whose constructor registers it there.
	 */
	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) { this.name = name; }

	public String getName() { return name; }

	public boolean isDown() { return down; }

	public void setDown(boolean down) {
		if (down && !this.down)
			clickCount++;
		this.down = down;
	}

	public boolean consumeClick() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	public static void releaseAll() {
		for (KeyMapping mapping : ALL.values()) {
			mapping.down = false;
			mapping.clickCount = 0;
		}
	}

	public record Category(Identifier id) {
		public static final Category MOVEMENT = new Category(Identifier.withDefaultNamespace("movement"));
		public static final Category GAMEPLAY = new Category(Identifier.withDefaultNamespace("gameplay"));

		public static Category register(Identifier id) { return new Category(id); }
	}
}
