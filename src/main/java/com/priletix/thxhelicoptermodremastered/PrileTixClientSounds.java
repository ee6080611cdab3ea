package com.priletix.thxhelicoptermodremastered;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Client-only glue between a ThxEntityHelicopter and its PrileTixEngineSound.
 */
public class PrileTixClientSounds {

    // Keyed by entity ID
    private static final Map<Integer, PrileTixEngineSound> ACTIVE_ENGINE_SOUNDS = new HashMap<>();

    /**
     * Keyed by entity id; an existing instance for the same helicopter is stopped first, so two
     * engine loops never overlap. Entries whose sound has finished are dropped here.
     */
    public static void startEngineSound(ThxEntityHelicopter helicopter) {
        PrileTixEngineSound existing = ACTIVE_ENGINE_SOUNDS.get(helicopter.getId());
        if (existing != null) existing.stopEngineSound();
        ACTIVE_ENGINE_SOUNDS.values().removeIf(PrileTixEngineSound::isFinished);

        PrileTixEngineSound sound = new PrileTixEngineSound(helicopter);
        ACTIVE_ENGINE_SOUNDS.put(helicopter.getId(), sound);
        Minecraft.getInstance().getSoundManager().play(sound);
    }

}
