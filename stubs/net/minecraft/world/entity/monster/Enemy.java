// Minecraft 1.21.11 stand-in: marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
