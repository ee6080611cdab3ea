// Minecraft 1.21.11 stand-in: what a particle packet carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
	ParticleType<?> getType();
}
