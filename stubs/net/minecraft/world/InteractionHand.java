// Minecraft 1.21.11 stand-in: the hand used.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
