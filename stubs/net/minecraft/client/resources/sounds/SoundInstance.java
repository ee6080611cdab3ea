// Minecraft 1.21.11 stand-in: a sound being played.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
	Identifier getLocation();

	float getVolume();

	float getPitch();

	boolean isLooping();
}
