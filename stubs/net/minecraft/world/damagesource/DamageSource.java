// Minecraft 1.21.11 stand-in: what hurt an entity; getEntity() is the one responsible.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity directEntity, Entity causingEntity) {
	public Entity getEntity() { return causingEntity; }

	public Entity getDirectEntity() { return directEntity; }
}
