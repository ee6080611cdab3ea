// Stand-in for Minecraft 1.21.11 (not the real game): what a particle packet carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
