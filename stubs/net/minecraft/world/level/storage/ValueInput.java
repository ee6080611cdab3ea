// Minecraft 1.21.11 stand-in: reads what a ValueOutput wrote.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * ValueInput is a class here; in the game it is an interface.
 */
public class ValueInput {
	private final CompoundTag tag;

	public ValueInput(CompoundTag tag) { this.tag = tag; }

	public Optional<String> getString(String key) { return tag.getString(key); }

	public String getStringOr(String key, String fallback) { return tag.getString(key).orElse(fallback); }

	public float getFloatOr(String key, float fallback) { return tag.get(key, Float.class).orElse(fallback); }

	public double getDoubleOr(String key, double fallback) { return tag.get(key, Double.class).orElse(fallback); }

	public Optional<ItemStack> getStack(String key) { return tag.get(key, ItemStack.class); }

	public Optional<ValueInput> child(String key) { return tag.get(key, CompoundTag.class).map(ValueInput::new); }
}
