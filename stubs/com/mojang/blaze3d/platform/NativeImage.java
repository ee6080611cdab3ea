// Stand-in for Minecraft 1.21.11 (not the real game): an ARGB pixel image held in memory.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    private int index(int x, int y) {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException(x + "," + y + " out of bounds");
        return y * width + x;
    }

    public int getPixel(int x, int y) { return pixels[index(x, y)]; }

    public void setPixel(int x, int y, int argb) { pixels[index(x, y)] = argb; }

    /** A copy of all pixels, row by row. */
    public int[] getPixels() {
        index(0, 0);
        return pixels.clone();
    }

    @Override
    public void close() { pixels = null; }
}
