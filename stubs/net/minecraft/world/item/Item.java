// Minecraft 1.21.11 stand-in: an item with an id, a stack size and a right-click use.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Item {
	private final ResourceKey<Item> id;
	private final int maxStackSize;

	public Item(Properties properties) {
		this.id = Objects.requireNonNull(properties.id, "Item id not set");
		this.maxStackSize = properties.maxStackSize;
	}

	/**
	 * This stub always returns PASS; the game's base item first tries its consumable and
	 * equippable components.
	 */
	public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

	public int getDefaultMaxStackSize() { return maxStackSize; }

	/** Traces the player's look against the block world, as far as the player can reach. */
	protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
		Vec3 eye = player.getEyePosition();
		Vec3 end = eye.add(player.getLookAngle().scale(player.blockInteractionRange()));
		return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
	}

	@Override
	public String toString() { return id.identifier().toString(); }

	public static class Properties {
		private ResourceKey<Item> id;
		private int maxStackSize = 64;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public Properties stacksTo(int maxStackSize) {
			this.maxStackSize = maxStackSize;
			return this;
		}
	}
}
