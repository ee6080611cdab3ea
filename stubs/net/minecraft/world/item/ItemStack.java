// Minecraft 1.21.11 stand-in: a count of an item with data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(Item item) { this(item, 1); }

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() { return isEmpty() ? null : item; }

	public boolean is(Item other) { return !isEmpty() && item == other; }

	public int getCount() { return isEmpty() ? 0 : count; }

	public boolean isEmpty() { return item == null || count <= 0; }

	public void shrink(int amount) {
		if (this != EMPTY)
			count -= amount;
	}

	/**
	 * Only values put by set are seen here; the game also returns the item's default components.
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

	public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

	public ItemStack copy() {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	@Override
	public String toString() { return isEmpty() ? "empty" : count + " " + item; }
}
