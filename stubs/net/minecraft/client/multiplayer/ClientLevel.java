// Minecraft 1.21.11 stand-in: the client's copy of the player's level; the host keeps its entities in step.
package net.minecraft.client.multiplayer;

import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(Level serverLevel) { super(serverLevel, true); }

	public Iterable<Entity> entitiesForRendering() { return getEntities(); }

	public void removeEntitiesNotIn(Set<Integer> ids) { entities.removeIf(entity -> !ids.contains(entity.getId())); }
}
