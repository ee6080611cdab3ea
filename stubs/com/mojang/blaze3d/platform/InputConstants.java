// Minecraft 1.21.11 stand-in: input device kinds.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public enum Type {
		KEYSYM, SCANCODE, MOUSE, KEYBOARD
	}
}
