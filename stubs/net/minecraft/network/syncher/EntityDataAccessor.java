// Stand-in for Minecraft 1.21.11 (not the real game): the id of one synced entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
