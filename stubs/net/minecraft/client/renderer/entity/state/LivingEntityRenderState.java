// Minecraft 1.21.11 stand-in: render state of a living entity.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
	/** Interpolated body yaw in degrees. */
	public float bodyRot;
	public float scale = 1.0F;
}
