// Minecraft 1.21.11 stand-in: an integer block position.
package net.minecraft.core;

import net.minecraft.util.Mth;

/**
 * This is a record here, while the game's class has a mutable subclass.
 */
public record BlockPos(int x, int y, int z) {
	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
	}

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public BlockPos above() { return new BlockPos(x, y + 1, z); }

	public BlockPos below() { return new BlockPos(x, y - 1, z); }
}
