// Stand-in for Minecraft 1.21.11 (not the real game): render state of a living entity.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    /** Interpolated body yaw, look yaw and pitch, in degrees. */
    public float bodyRot, yRot, xRot;
    public float scale = 1.0F;
}
