// Minecraft 1.21.11 stand-in: why an entity moves.
package net.minecraft.world.entity;

public enum MoverType {
	SELF, PLAYER
}
