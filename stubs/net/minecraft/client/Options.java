// Minecraft 1.21.11 stand-in: the vanilla key bindings the mod and the host read.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
	public final KeyMapping keyUp = key("key.forward", 87, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyDown = key("key.back", 83, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyLeft = key("key.left", 65, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyRight = key("key.right", 68, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyJump = key("key.jump", 32, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyShift = key("key.sneak", 340, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyAttack = key("key.attack", 0, KeyMapping.Category.GAMEPLAY);
	public final KeyMapping keyUse = key("key.use", 1, KeyMapping.Category.GAMEPLAY);

	/**
	 * Every key is built with type KEYBOARD, while Minecraft uses KEYSYM for keys and MOUSE for
	 * attack and use.
	 */
	private static KeyMapping key(String name, int code, KeyMapping.Category category) {
		return new KeyMapping(name, InputConstants.Type.KEYBOARD, code, category);
	}
}
