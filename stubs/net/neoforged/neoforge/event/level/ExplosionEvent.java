// NeoForge 21.11 stand-in: events of an explosion.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class ExplosionEvent extends Event {
	private final Level level;

	protected ExplosionEvent(Level level) { this.level = level; }

	public Level getLevel() { return level; }

	/** Posted before damage: entities removed from the list are neither hurt nor pushed. */
	public static class Detonate extends ExplosionEvent {
		private final List<Entity> affectedEntities;

		public Detonate(Level level, List<Entity> affectedEntities) {
			super(level);
			this.affectedEntities = affectedEntities;
		}

		public List<Entity> getAffectedEntities() { return affectedEntities; }
	}
}
