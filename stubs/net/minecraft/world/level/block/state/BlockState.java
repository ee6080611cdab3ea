// Minecraft 1.21.11 stand-in: a block in the world, solid or not.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, boolean isSolid) {
}
