// Minecraft 1.21.11 stand-in: the item data components the mod uses.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

public class DataComponents {
	public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>("container");
	public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
}
