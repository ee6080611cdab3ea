// Minecraft 1.21.11 stand-in: a particle with no extra data.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	public SimpleParticleType(String name) { super(name); }

	@Override
	public ParticleType<?> getType() { return this; }
}
