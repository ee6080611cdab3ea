// Stand-in for Minecraft 1.21.11 (not the real game): what a renderer copies out of an entity for one frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
    /** Interpolated position. */
    public double x, y, z, distanceToCameraSq;
    public float ageInTicks;
    public int lightCoords = 15728880, outlineColor;
    public boolean isInvisible;
    /** Set only when the renderer shows the name. */
    public Component nameTag;
    public Vec3 nameTagAttachment;
}
