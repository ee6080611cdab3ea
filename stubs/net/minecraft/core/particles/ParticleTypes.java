// Stand-in for Minecraft 1.21.11 (not the real game): the particle types the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>("item");
}
