// Minecraft 1.21.11 stand-in: keeps textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
	private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

	public void register(Identifier id, AbstractTexture texture) { textures.put(id, texture); }

	/**
	 * An unknown id gives null here, unlike the game, which loads it from resources.
	 */
	public AbstractTexture getTexture(Identifier id) { return textures.get(id); }
}
