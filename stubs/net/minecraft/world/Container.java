// Minecraft 1.21.11 stand-in: slots of items.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	ItemStack removeItemNoUpdate(int slot);

	boolean isEmpty();

	void clearContent();
}
