// NeoForge 21.11 stand-in: posted when an entity mounts or dismounts; cancelling keeps things as they were.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityMountEvent extends Event implements ICancellableEvent {
	private final Entity entityMounting;
	private final Entity entityBeingMounted;
	private final boolean mounting;

	/**
	 * The level is ignored here, whereas NeoForge's event keeps it and returns it from getLevel.
	 */
	public EntityMountEvent(Entity entityMounting, Entity entityBeingMounted, Level level, boolean mounting) {
		this.entityMounting = entityMounting;
		this.entityBeingMounted = entityBeingMounted;
		this.mounting = mounting;
	}

	public boolean isDismounting() { return !mounting; }

	public Entity getEntityMounting() { return entityMounting; }

	public Entity getEntityBeingMounted() { return entityBeingMounted; }
}
