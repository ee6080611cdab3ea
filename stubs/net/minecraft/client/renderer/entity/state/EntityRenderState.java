// Minecraft 1.21.11 stand-in: what a renderer copies out of an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
	/** Interpolated position. */
	public double x, y, z;
	public int lightCoords = 15728880, outlineColor;
}
