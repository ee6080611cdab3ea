/*
 * Render state holding rocket yaw and pitch in degrees for drawing.
 */
package com.priletix.thxhelicoptermodremastered;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class ThxRocketRenderState extends EntityRenderState {
    public float yRotDegrees;
    public float xRotDegrees;
}
