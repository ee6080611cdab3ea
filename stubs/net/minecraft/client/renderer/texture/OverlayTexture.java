// Stand-in for Minecraft 1.21.11 (not the real game): packs the hurt/white-flash overlay coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    private OverlayTexture() {
    }

    /** u is the white flash (0-15), v is 10 (3 when hurt). */
    public static int pack(int u, int v) { return u | v << 16; }
}
