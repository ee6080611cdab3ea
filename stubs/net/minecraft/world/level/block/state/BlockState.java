// Stand-in for Minecraft 1.21.11 (not the real game): a block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, boolean isSolid) {
    public boolean isAir() {
        return !isSolid;
    }

    public Block getBlock() {
        return block;
    }
}
