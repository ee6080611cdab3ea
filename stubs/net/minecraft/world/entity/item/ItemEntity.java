// Minecraft 1.21.11 stand-in: a dropped stack that falls and is picked up by a player who touches it.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's dropped item, this one never despawns and never merges with nearby drops.
 */
public class ItemEntity extends Entity {
	private ItemStack stack = ItemStack.EMPTY;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		this.stack = stack.copy();
	}

	public ItemStack getItem() { return stack; }

	@Override
	public void tick() {
		setDeltaMovement(getDeltaMovement().add(0, -0.04, 0));
		move(MoverType.SELF, getDeltaMovement());
		if (level().isClientSide() || tickCount < 10)
			return;
		for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.0))) {
			if (player.isAlive() && player.getInventory().add(stack)) {
				discard();
				return;
			}
		}
	}
}
