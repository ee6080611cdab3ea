// NeoForge 21.11 stand-in: a player's right-click, posted before the game handles it.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
	protected PlayerInteractEvent(Player player) { super(player); }

	/** Right-click on an entity; cancelling stops the entity's own interact. */
	public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
		private final Entity target;

		public EntityInteract(Player player, InteractionHand hand, Entity target) {
			super(player);
			this.target = target;
		}

		public Entity getTarget() { return target; }
	}
}
