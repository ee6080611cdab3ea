// Minecraft 1.21.11 stand-in: an ARGB pixel image held in memory.
package com.mojang.blaze3d.platform;

public class NativeImage {
	private final int width;
	private final int[] pixels;

	public NativeImage(int width, int height, boolean useCalloc) {
		this.width = width;
		this.pixels = new int[width * height];
	}

	public int getWidth() { return width; }

	public void setPixel(int x, int y, int argb) {
		if (x < 0 || x >= width)
			throw new IllegalArgumentException(x + "," + y + " out of bounds");
		pixels[y * width + x] = argb;
	}

	/** A copy of all pixels, row by row. */
	public int[] getPixels() { return pixels.clone(); }
}
