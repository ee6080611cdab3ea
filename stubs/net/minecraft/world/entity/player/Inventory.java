// Minecraft 1.21.11 stand-in: a player's 36 slots; slot `selected` is the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public int selected;

	public ItemStack getItem(int slot) { return items.get(slot); }

	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

	public int getContainerSize() { return items.size(); }

	public ItemStack getSelectedItem() { return items.get(selected); }

	/** Puts the stack in the first empty slot, the selected one first. */
	public boolean add(ItemStack stack) {
		for (int i = 0; i < items.size(); i++) {
			int slot = (selected + i) % items.size();
			if (items.get(slot).isEmpty()) {
				items.set(slot, stack.copy());
				return true;
			}
		}
		return false;
	}
}
