// Minecraft 1.21.11 stand-in: the particle types the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
	public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
	public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
	public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("item");
}
