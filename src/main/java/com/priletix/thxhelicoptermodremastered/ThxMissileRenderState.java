/*
 * Entity render state adding yaw and pitch angles, in degrees, for rendering.
 */
package com.priletix.thxhelicoptermodremastered;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class ThxMissileRenderState extends EntityRenderState {
	public float yRotDegrees;
	public float xRotDegrees;
}
