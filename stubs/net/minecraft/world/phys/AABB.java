// Minecraft 1.21.11 stand-in: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public AABB inflate(double amount) {
		return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
	}

	public AABB move(double dx, double dy, double dz) {
		return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
	}

	public AABB expandTowards(Vec3 motion) {
		return new AABB(minX + Math.min(0, motion.x), minY + Math.min(0, motion.y), minZ + Math.min(0, motion.z),
				maxX + Math.max(0, motion.x), maxY + Math.max(0, motion.y), maxZ + Math.max(0, motion.z));
	}

	public boolean intersects(AABB other) {
		return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
				&& minZ < other.maxZ && maxZ > other.minZ;
	}

	public boolean contains(Vec3 point) {
		return point.x >= minX && point.x < maxX && point.y >= minY && point.y < maxY && point.z >= minZ && point.z < maxZ;
	}

	public double min(int axis) { return axis == 0 ? minX : axis == 1 ? minY : minZ; }

	public double max(int axis) { return axis == 0 ? maxX : axis == 1 ? maxY : maxZ; }

	/** Where the segment from..to first enters this box (slab test), if it does. */
	public Optional<Vec3> clip(Vec3 from, Vec3 to) {
		// A segment that starts inside the box gives back its start point here; the game's clip
		// only reports a face that the segment crosses from outside.
		double enter = 0, exit = 1;
		for (int axis = 0; axis < 3; axis++) {
			double start = from.get(axis), delta = to.get(axis) - start;
			if (Math.abs(delta) < 1.0E-9) {
				if (start < min(axis) || start > max(axis)) return Optional.empty();
				continue;
			}
			double t1 = (min(axis) - start) / delta, t2 = (max(axis) - start) / delta;
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
			if (enter > exit) return Optional.empty();
		}
		return Optional.of(from.add(to.subtract(from).scale(enter)));
	}
}
