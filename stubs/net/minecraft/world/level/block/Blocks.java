// Minecraft 1.21.11 stand-in: the two blocks of the stand-in's world.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block AIR = new Block(false);
	public static final Block STONE = new Block(true);
}
