// Minecraft 1.21.11 stand-in: a mob's path; the stand-in's mobs never walk, so there is no path to stop.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
	public void stop() {
	}
}
