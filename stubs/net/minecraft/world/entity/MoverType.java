// Stand-in for Minecraft 1.21.11 (not the real game): why an entity moves.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER
}
