/*
 * Per-frame snapshot of a helicopter's state used for rendering: rotor angles, body tilt, cyclic
 * input, HUD readings and radar contacts.
 */
package com.priletix.thxhelicoptermodremastered;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class PrileTixRenderState extends LivingEntityRenderState
{
	public float mainRotorAngle;
	public float tailRotorAngle;

	public float tiltPitch;
	public float tiltRoll;

	public float cyclicPitch;
	public float cyclicRoll;

	public int hudEntityId;
	public double hudX;
	public double hudZ;
	public double hudAltitude;
	public double hudSpeed;
	public float hudHeading;
	public float hudDamagePercent;
	public String tailNumber = "";

	/**
	 * The list is final, so blips are changed by editing this one list, never by assigning a new
	 * one.
	 */
	public final List<RadarBlip> radarBlips = new ArrayList<>();

	/**
	 * One radar contact, with its position given relative to the helicopter.
	 */
	public static class RadarBlip
	{
		public final float relX;
		public final float relZ;
		public final int category;

		public RadarBlip(float relX, float relZ, int category)
		{
			this.relX = relX;
			this.relZ = relZ;
			this.category = category;
		}
	}
}
