// Minecraft 1.21.11 stand-in: a random source over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
	private final Random random = new Random();

	public static RandomSource create() { return new RandomSource(); }

	public int nextInt(int bound) { return random.nextInt(bound); }

	public float nextFloat() { return random.nextFloat(); }

	public double nextDouble() { return random.nextDouble(); }
}
