// Minecraft 1.21.11 stand-in: a container over a fixed list.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final NonNullList<ItemStack> items;

	public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }

	public NonNullList<ItemStack> getItems() { return items; }

	@Override
	public int getContainerSize() { return items.size(); }

	@Override
	public ItemStack getItem(int slot) { return items.get(slot); }

	/**
	 * No stack-size limit or change notification here, unlike the game's setItem.
	 */
	@Override
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

	@Override
	public ItemStack removeItemNoUpdate(int slot) { return items.set(slot, ItemStack.EMPTY); }

	@Override
	public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }

	@Override
	public void clearContent() { items.replaceAll(stack -> ItemStack.EMPTY); }
}
