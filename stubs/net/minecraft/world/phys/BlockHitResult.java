// Minecraft 1.21.11 stand-in: a ray's hit on a block, or a miss.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
	private final boolean miss;

	public BlockHitResult(Vec3 location, boolean miss) {
		super(location);
		this.miss = miss;
	}

	@Override
	public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
