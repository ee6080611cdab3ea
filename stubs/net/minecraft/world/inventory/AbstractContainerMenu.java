// Minecraft 1.21.11 stand-in: an open menu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
	public final int containerId;

	protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }
}
