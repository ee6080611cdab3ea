// Minecraft 1.21.11 stand-in: the kind of a synced value.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {
}
