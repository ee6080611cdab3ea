// Minecraft 1.21.11 stand-in: a flat block world (solid below the ground height, plus set blocks) holding entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("the_nether"));
	private final ResourceKey<Level> dimension;
	private final boolean clientSide;
	protected final Map<BlockPos, BlockState> blocks;
	protected final int groundHeight;
	protected final List<Entity> entities = new ArrayList<>();
	private final DamageSources damageSources = new DamageSources();
	public final RandomSource random = RandomSource.create();
	/** Every sound played in this level, oldest first. */
	public final List<SoundEvent> playedSounds = new ArrayList<>();

	protected Level(ResourceKey<Level> dimension, boolean clientSide, Map<BlockPos, BlockState> blocks, int groundHeight) {
		this.dimension = dimension;
		this.clientSide = clientSide;
		this.blocks = blocks;
		this.groundHeight = groundHeight;
	}

	/** A level seeing the same blocks as the given one, as the client's copy does. */
	protected Level(Level source, boolean clientSide) {
		this(source.dimension, clientSide, source.blocks, source.groundHeight);
	}

	public boolean isClientSide() { return clientSide; }

	public ResourceKey<Level> dimension() { return dimension; }

	/**
	 * The range is fixed for every dimension here, the Nether included; the game takes it from the
	 * dimension type.
	 */
	public int getMinY() { return -64; }

	public int getMaxY() { return 320; }

	public BlockState getBlockState(BlockPos pos) {
		BlockState set = blocks.get(pos);
		if (set != null)
			return set;
		return (pos.getY() < groundHeight ? Blocks.STONE : Blocks.AIR).defaultBlockState();
	}

	/**
	 * This stub always stores the block and returns true, with no neighbour updates and no check
	 * that the position is inside the build height.
	 */
	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
		return true;
	}

	/** The y just above the highest solid block of the column. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		int top = groundHeight;
		for (BlockPos pos : blocks.keySet())
			top = Math.max(top, pos.getY() + 1);
		for (int y = top; y >= getMinY(); y--)
			if (getBlockState(new BlockPos(x, y, z)).isSolid())
				return y + 1;
		return getMinY();
	}

	/** The first solid block on the ray, or a miss at its end. */
	public BlockHitResult clip(ClipContext context) {
		// The block and fluid modes are ignored, and every solid block counts as a full cube; the
		// game checks each block's shape and the fluids.
		Vec3 from = context.from(), to = context.to();
		double length = to.subtract(from).length();
		for (double t = 0; t <= length; t += 0.05) {
			Vec3 point = from.add(to.subtract(from).normalize().scale(t));
			BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
			if (getBlockState(pos).isSolid()) {
				AABB cell = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
				return new BlockHitResult(cell.clip(from, to).orElse(point), false);
			}
		}
		return new BlockHitResult(to, true);
	}

	/**
	 * This stub always returns true, without checking for a duplicate entity or for the entity's
	 * chunk.
	 */
	public boolean addFreshEntity(Entity entity) {
		entities.add(entity);
		return true;
	}

	public List<Entity> getEntities() { return List.copyOf(entities); }

	public Entity getEntity(int id) {
		for (Entity entity : entities)
			if (entity.getId() == id)
				return entity;
		return null;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
		return getEntitiesOfClass(type, area, entity -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities)
			if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity)))
				found.add(type.cast(entity));
		return found;
	}

	public Player getPlayerByUUID(UUID uuid) {
		for (Entity entity : entities)
			if (entity instanceof Player player && player.getUUID().equals(uuid))
				return player;
		return null;
	}

	public DamageSources damageSources() { return damageSources; }

	/**
	 * This stub only records the sound: no one hears it, and the except player, position, volume
	 * and pitch are ignored.
	 */
	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playedSounds.add(sound);
	}

	/** Only the server's level explodes; the client's shows nothing in the stand-in. */
	public void explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
	}

	/** Ticks every entity that rides nothing, then its passengers, then drops removed entities. */
	public void tickEntities() {
		for (Entity entity : List.copyOf(entities)) {
			if (entity.isRemoved() || entity.isPassenger())
				continue;
			if (!clientSide)
				entity.setOldPosAndRot();
			entity.tick();
			tickPassengers(entity);
		}
		entities.removeIf(Entity::isRemoved);
	}

	private void tickPassengers(Entity vehicle) {
		for (Entity passenger : vehicle.getPassengers()) {
			if (!clientSide)
				passenger.setOldPosAndRot();
			passenger.rideTick();
			tickPassengers(passenger);
		}
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT
	}
}
