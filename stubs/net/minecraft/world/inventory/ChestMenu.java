// Minecraft 1.21.11 stand-in: a chest menu over a container; its slots are the container's.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container;

	private ChestMenu(int containerId, Container container) {
		super(containerId);
		this.container = container;
	}

	public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) {
		return new ChestMenu(containerId, container);
	}

	public Container getContainer() { return container; }
}
