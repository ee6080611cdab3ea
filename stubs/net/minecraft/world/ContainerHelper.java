// Minecraft 1.21.11 stand-in: saves and loads item slots (the stand-in keeps stack copies in the tag).
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
	public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
		ValueOutput list = output.child("Items");
		for (int slot = 0; slot < items.size(); slot++)
			if (!items.get(slot).isEmpty())
				list.putStack(Integer.toString(slot), items.get(slot).copy());
	}

	public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
		// Slots missing from the tag become empty here; the game leaves those slots untouched.
		input.child("Items").ifPresent(list -> {
			for (int slot = 0; slot < items.size(); slot++)
				items.set(slot, list.getStack(Integer.toString(slot)).map(ItemStack::copy).orElse(ItemStack.EMPTY));
		});
	}
}
