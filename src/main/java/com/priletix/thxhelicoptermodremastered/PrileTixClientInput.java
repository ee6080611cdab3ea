/*
 * Static helpers that the client-side helicopter controls poll for key state. The toggle keys use
 * the mod's own bindings and report one press per call. Climb, fire and use read held state,
 * mostly from the game's standard jump, attack and use keys.
 */
package com.priletix.thxhelicoptermodremastered;

import net.minecraft.client.Minecraft;

public class PrileTixClientInput
{
	/**
	 * consumeClick returns true once for each queued press, so only one caller per tick should
	 * poll a given toggle binding.
	 */
	public static boolean consumePitchLockClick()
	{
		return ThxKeyBindings.PITCH_LOCK.consumeClick();
	}

	public static boolean consumeFreeLookClick()
	{
		return ThxKeyBindings.FREE_LOOK.consumeClick();
	}

	public static boolean consumeAltitudeHoldClick()
	{
		return ThxKeyBindings.ALTITUDE_HOLD.consumeClick();
	}

	public static boolean consumeMissileToggleClick()
	{
		return ThxKeyBindings.MISSILE_TOGGLE.consumeClick();
	}

	public static boolean consumeCruiseControlClick()
	{
		return ThxKeyBindings.CRUISE_CONTROL.consumeClick();
	}

	/**
	 * Climbing reuses the vanilla jump key, but descending uses the mod's own DESCEND binding.
	 */
	public static boolean isAscendKeyDown()
	{
		return Minecraft.getInstance().options.keyJump.isDown();
	}

	public static boolean isDescendKeyDown()
	{
		return ThxKeyBindings.DESCEND.isDown();
	}

	public static boolean isAttackKeyDown()
	{
		return Minecraft.getInstance().options.keyAttack.isDown();
	}

	public static boolean isUseKeyDown()
	{
		return Minecraft.getInstance().options.keyUse.isDown();
	}
}
