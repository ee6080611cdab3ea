// Minecraft 1.21.11 stand-in: one statistic, such as "used this item".
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
