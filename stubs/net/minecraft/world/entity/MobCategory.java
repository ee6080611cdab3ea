// Stand-in for Minecraft 1.21.11 (not the real game): entity spawn categories.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
