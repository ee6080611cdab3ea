// Stand-in for Minecraft 1.21.11 (not the real game): a kind of statistic.
package net.minecraft.stats;

public record StatType<T>(String name) {
    public Stat<T> get(T value) {
        return new Stat<>(this, value);
    }
}
