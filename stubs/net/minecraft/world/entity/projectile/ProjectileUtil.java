// Minecraft 1.21.11 stand-in: finds the entity a path through the level meets first.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
	/** Of the entities in the area that the filter accepts, the one whose box grown by margin the segment from..to meets nearest; null if none. */
	public static EntityHitResult getEntityHitResult(Level level, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double margin) {
		EntityHitResult hit = null;
		double nearest = Double.MAX_VALUE;
		for (Entity entity : level.getEntitiesOfClass(Entity.class, area, filter)) {
			Optional<Vec3> point = entity.getBoundingBox().inflate(margin).clip(from, to);
			if (point.isPresent() && point.get().distanceTo(from) < nearest) {
				nearest = point.get().distanceTo(from);
				hit = new EntityHitResult(entity, point.get());
			}
		}
		return hit;
	}
}
