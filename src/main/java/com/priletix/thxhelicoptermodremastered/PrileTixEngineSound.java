/*
 * Looping engine sound that, each tick, moves to the helicopter's position 1.8 blocks up and maps
 * its rotor speed ratio to volume and pitch. It stops itself when the helicopter dies, or when
 * nothing keeps it running and the rotor has slowed below half speed. The finished flag is set on
 * every stop path, so callers can tell when an instance can be dropped.
 */
package com.priletix.thxhelicoptermodremastered;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Looping helicopter engine sound that follows the helicopter and whose volume and
 * pitch follow the helicopter's rotor speed.
 */
public class PrileTixEngineSound extends AbstractTickableSoundInstance {

    private static final double ROTOR_SOUND_HEIGHT_OFFSET = 1.8;

    private final ThxEntityHelicopter helicopter;
    private boolean finished = false;

    public PrileTixEngineSound(ThxEntityHelicopter helicopter) {
        super(ModSounds.HELICOPTER_ENGINE.get(), SoundSource.NEUTRAL, RandomSource.create());
        this.helicopter = helicopter;
        // With looping on and no delay, the sound restarts at once each time it ends.
        this.looping = true;
        this.delay = 0;
        // The first tick replaces these; even at ratio 0 it sets volume to 1.2 and pitch to 0.7.
        this.volume = 0.05f;
        this.pitch = 0.7f;
        this.x = helicopter.getX();
        this.y = helicopter.getY() + ROTOR_SOUND_HEIGHT_OFFSET;
        this.z = helicopter.getZ();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Stops this sound immediately instead of waiting for tick() to do it.
     */
    public void stopEngineSound() {
        this.stop();
        this.finished = true;
    }

    @Override
    public void tick() {
        if (!helicopter.isAlive()) {
            finished = true;
            stop();
            return;
        }

        this.x = helicopter.getX();
        this.y = helicopter.getY() + ROTOR_SOUND_HEIGHT_OFFSET;
        this.z = helicopter.getZ();

        float speedRatio = Mth.clamp(helicopter.getRotorSpeedRatio(), 0.0f, 1.0f);
        boolean shouldKeepPlaying = !helicopter.getPassengers().isEmpty()
            || helicopter.isAutoHovering()
            || helicopter.isCompanionModeActive()
            || helicopter.isCombatModeActive()
            || helicopter.isFindMeModeActive();

        // An empty helicopter with nothing active keeps sounding while it spins down; at ratio 0.6
        // it plays on, and it stops once the ratio drops below 0.5.
        if (!shouldKeepPlaying && speedRatio < 0.5f) {
            finished = true;
            stop();
            return;
        }

        // Ratio 0 gives volume 1.2 and pitch 0.7, ratio 0.5 gives 12 and 0.85, and ratio 1 gives
        // 24 and 1.0.
        this.volume = Math.max(0.05f, speedRatio) * 24.0f;
        this.pitch = 0.7f + (speedRatio * 0.3f);
    }
}
