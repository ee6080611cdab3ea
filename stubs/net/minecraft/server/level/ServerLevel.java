// Minecraft 1.21.11 stand-in: a level on the server; records particles sent and does real explosions.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	/** Every particle effect sent to clients, oldest first. */
	public final List<ParticleOptions> sentParticles = new ArrayList<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int groundHeight) {
		super(dimension, false, new HashMap<>(), groundHeight);
		this.server = server;
	}

	public MinecraftServer getServer() { return server; }

	public Entity getEntity(UUID uuid) {
		for (Entity entity : entities)
			if (entity.getUUID().equals(uuid))
				return entity;
		return null;
	}

	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
			double xSpread, double ySpread, double zSpread, double speed) {
		sentParticles.add(type);
		// The game returns how many players received the particles, not the requested count.
		return count;
	}

	/**
	 * Lists the entities within twice the radius, posts ExplosionEvent.Detonate, then hurts and pushes the
	 * entities left in the list by their distance, and breaks the blocks within the radius unless the
	 * interaction is NONE.
	 */
	@Override
	public void explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		Vec3 center = new Vec3(x, y, z);
		double reach = radius * 2.0;
		List<Entity> affected = new ArrayList<>(getEntitiesOfClass(Entity.class, new AABB(x, y, z, x, y, z).inflate(reach),
				entity -> entity != source && entity.position().distanceTo(center) <= reach));
		NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, affected));
		Entity causing = source instanceof Projectile projectile ? projectile.getOwner() : source;
		for (Entity entity : affected) {
			// The game also scales this by how much of the entity the blast can see past blocks.
			double impact = 1.0 - entity.position().distanceTo(center) / reach;
			entity.hurtServer(this, damageSources().explosion(source, causing), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
			Vec3 push = entity.position().subtract(center).normalize().scale(impact);
			entity.push(push.x, push.y, push.z);
		}
		if (interaction == ExplosionInteraction.NONE)
			return;
		int r = (int) Math.ceil(radius);
		for (int dx = -r; dx <= r; dx++)
			for (int dy = -r; dy <= r; dy++)
				for (int dz = -r; dz <= r; dz++) {
					BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
					// The game weighs blast resistance, may drop items and lights fires when fire
					// is set; here every solid block in the sphere just turns to air.
					if (dx * dx + dy * dy + dz * dz <= radius * radius && getBlockState(pos).isSolid())
						setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
				}
	}

	public void tick() { tickEntities(); }
}
