// Minecraft 1.21.11 stand-in: a texture the mod draws; upload() copies its pixels to the "GPU".
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
	private final NativeImage pixels;
	private int[] uploaded;

	/** Like the game, uploads the image once when created. */
	public DynamicTexture(Supplier<String> label, NativeImage pixels) {
		this.pixels = pixels;
		upload();
	}

	public NativeImage getPixels() { return pixels; }

	public void upload() {
		uploaded = pixels.getPixels();
	}

	/** The ARGB pixels, row by row, as of the last upload(). */
	public int[] getUploadedPixels() { return uploaded; }
}
