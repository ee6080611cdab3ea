// Minecraft 1.21.11 stand-in: what a renderer copies out of an entity for one frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

public class EntityRenderState {
	/** Interpolated position. */
	public double x, y, z;
	/** The name to draw above the entity, or null. */
	public Component nameTag;
	public int lightCoords = 15728880, outlineColor;
}
