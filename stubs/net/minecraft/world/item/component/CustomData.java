// Minecraft 1.21.11 stand-in: free-form data on an item, kept as a copied tag.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public final class CustomData {
	private final CompoundTag tag;

	private CustomData(CompoundTag tag) { this.tag = tag; }

	public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

	public CompoundTag copyTag() { return tag.copy(); }
}
