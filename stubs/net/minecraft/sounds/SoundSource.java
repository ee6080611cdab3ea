// Stand-in for Minecraft 1.21.11 (not the real game): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, BLOCKS, NEUTRAL, PLAYERS
}
