// Minecraft 1.21.11 stand-in: player abilities; instabuild is creative mode.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean instabuild;
}
