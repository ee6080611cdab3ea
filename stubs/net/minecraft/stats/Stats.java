// Minecraft 1.21.11 stand-in: the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
	public static final StatType<Item> ITEM_USED = new StatType<>("used");
}
