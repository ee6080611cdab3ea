// Minecraft 1.21.11 stand-in: where an entity writes its saved data (a CompoundTag).
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * ValueOutput is a class here; in the game it is an interface.
 */
public class ValueOutput {
	private final CompoundTag tag;

	public ValueOutput(CompoundTag tag) { this.tag = tag; }

	public void putString(String key, String value) { tag.put(key, value); }

	public void putFloat(String key, float value) { tag.put(key, value); }

	public void putDouble(String key, double value) { tag.put(key, value); }

	public void putStack(String key, ItemStack stack) { tag.put(key, stack); }

	public ValueOutput child(String key) {
		CompoundTag child = new CompoundTag();
		tag.put(key, child);
		return new ValueOutput(child);
	}
}
