// Minecraft 1.21.11 stand-in: a sound's event, volume, pitch and place.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final Identifier location;
	protected final SoundSource source;
	protected final RandomSource random;
	protected float volume = 1.0F;
	protected float pitch = 1.0F;
	protected double x, y, z;
	protected boolean looping;
	protected int delay;

	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this.location = sound.location();
		this.source = source;
		this.random = random;
	}

	@Override
	public Identifier getLocation() { return location; }

	/**
	 * The field is returned alone, while the game multiplies volume and pitch by values sampled
	 * from the chosen sound.
	 */
	@Override
	public float getVolume() { return volume; }

	@Override
	public float getPitch() { return pitch; }

	@Override
	public boolean isLooping() { return looping; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }
}
