// Stand-in for Minecraft 1.21.11 (not the real game): one statistic, such as "used this item".
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
