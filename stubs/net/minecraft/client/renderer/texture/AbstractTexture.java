// Minecraft 1.21.11 stand-in: base of the textures the texture manager keeps.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
