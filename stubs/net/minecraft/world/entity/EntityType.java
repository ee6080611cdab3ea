// Minecraft 1.21.11 stand-in: an entity type with its factory and size; a few vanilla types.
package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	/**
	 * The game's player type has no factory, so create gives null there; here it builds a player
	 * named Player.
	 */
	public static final EntityType<Player> PLAYER = vanilla("player", (type, level) -> new Player(level, "Player"), 0.6F, 1.8F);
	public static final EntityType<Pig> PIG = vanilla("pig", Pig::new, 0.9F, 0.9F);
	public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25F, 0.25F);

	private final EntityFactory<T> factory;
	private final float width, height;
	private final ResourceKey<EntityType<?>> key;

	private EntityType(EntityFactory<T> factory, float width, float height, ResourceKey<EntityType<?>> key) {
		this.factory = factory;
		this.width = width;
		this.height = height;
		this.key = key;
	}

	private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height) {
		return Builder.of(factory, MobCategory.MISC).sized(width, height)
				.build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)));
	}

	public T create(Level level) { return factory.create(this, level); }

	public float getWidth() { return width; }

	public float getHeight() { return height; }

	/** "pig" reads "Pig", as the English name would. */
	public String getDescriptionName() {
		String path = key.identifier().getPath();
		return Character.toUpperCase(path.charAt(0)) + path.substring(1).replace('_', ' ');
	}

	@Override
	public String toString() { return key.identifier().toString(); }

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 1, height = 1;

		private Builder(EntityFactory<T> factory) { this.factory = factory; }

		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory);
		}

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * Ignored here along with updateInterval; the game uses both to decide how far away and
		 * how often clients get updates.
		 */
		public Builder<T> clientTrackingRange(int chunks) { return this; }

		public Builder<T> updateInterval(int ticks) { return this; }

		public EntityType<T> build(ResourceKey<EntityType<?>> key) {
			return new EntityType<>(factory, width, height, key);
		}
	}
}
