// Stand-in for Minecraft 1.21.11 (not the real game): base of the textures the texture manager keeps.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    public boolean closed;

    @Override
    public void close() { closed = true; }
}
