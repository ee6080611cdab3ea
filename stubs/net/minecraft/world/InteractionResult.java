// Minecraft 1.21.11 stand-in: the outcome of a click.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS, CONSUME, PASS, FAIL
}
