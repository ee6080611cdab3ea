// Minecraft 1.21.11 stand-in: something that opens a menu.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Unlike Minecraft's, this does not extend MenuConstructor.
 */
public interface MenuProvider {
	AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);

	Component getDisplayName();
}
