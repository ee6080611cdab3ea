// Minecraft 1.21.11 stand-in: makes damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	public DamageSource generic() { return new DamageSource("generic", null, null); }

	public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }

	public DamageSource explosion(Entity direct, Entity causing) {
		// The game uses the player_explosion type when both entities are set; here the type is
		// always explosion.
		return new DamageSource("explosion", direct, causing);
	}
}
