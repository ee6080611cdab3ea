// Stand-in for Minecraft 1.21.11 (not the real game): a sound being played.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
    Identifier getLocation();

    float getVolume();

    float getPitch();

    boolean isLooping();
}
