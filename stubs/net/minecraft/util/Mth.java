// Minecraft 1.21.11 stand-in: the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
	public static int floor(double value) { return (int) Math.floor(value); }

	public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

	public static double clamp(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

	public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) wrapped -= 360.0F;
		if (wrapped < -180.0F) wrapped += 360.0F;
		return wrapped;
	}

	public static float rotLerp(float delta, float start, float end) {
		return start + delta * wrapDegrees(end - start);
	}

	/**
	 * Step is used as given, so a negative one moves away; Minecraft takes its absolute value
	 * first.
	 */
	public static float approach(float value, float target, float step) {
		return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
	}
}
