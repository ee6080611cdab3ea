// Minecraft 1.21.11 stand-in: the overlay coordinates of an undamaged entity.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
	public static final int NO_OVERLAY = 10 << 16;
}
