// Stand-in for Minecraft 1.21.11 (not the real game): keeps textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    /** Registering a different texture under a used id closes the old one. */
    public void register(Identifier id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** The texture registered under id, or null. */
    public AbstractTexture getTexture(Identifier id) { return textures.get(id); }
}
