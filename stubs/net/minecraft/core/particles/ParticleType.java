// Minecraft 1.21.11 stand-in: a particle type by name.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
	private final String name;

	public ParticleType(String name) { this.name = name; }

	@Override
	public String toString() { return name; }
}
