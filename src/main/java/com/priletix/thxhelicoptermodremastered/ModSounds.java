package com.priletix.thxhelicoptermodremastered;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "thxhelicoptermodremastered");

    /**
     * A variable-range event has no fixed hearing distance; it grows with the instance volume,
     * which PrileTixEngineSound raises up to 24.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> HELICOPTER_ENGINE =
            SOUNDS.register("helicopter.engine", () ->
                    SoundEvent.createVariableRangeEvent(
                            Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "helicopter.engine")
                    ));
}
