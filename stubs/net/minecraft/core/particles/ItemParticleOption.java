// Minecraft 1.21.11 stand-in: an item-break particle.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, Item item) implements ParticleOptions {
	@Override
	public ParticleType<?> getType() { return type; }
}
