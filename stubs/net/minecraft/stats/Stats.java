// Stand-in for Minecraft 1.21.11 (not the real game): the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>("used");
}
