/*
 * Declares the mod's client key mappings as static constants, all sharing one category so they are
 * listed together in the controls screen. Each mapping is built once, when the class is first
 * loaded; nothing in this class registers or polls them.
 */
package com.priletix.thxhelicoptermodremastered;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Key mappings for the THX Helicopter Mod.
 * Registers descend, altitude hold, pitch lock, free look,
 * missile toggle and cruise control in their own category.
 */
public class ThxKeyBindings {
    /**
     * This field has to stay above the mappings, because static fields are initialised in textual
     * order and every mapping constructor below is given this category.
     */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "thx_controls")
    );

    /**
     * Each mapping takes a translation key, the keyboard input type, a default key code and the
     * shared category; players can rebind the key, so the number is only the starting default.
     */
    public static final KeyMapping DESCEND = new KeyMapping(
            "key.thxhelicoptermodremastered.descend",
            InputConstants.Type.KEYBOARD,
            224,
            CATEGORY
    );

    public static final KeyMapping ALTITUDE_HOLD = new KeyMapping(
            "key.thxhelicoptermodremastered.altitude_hold",
            InputConstants.Type.KEYBOARD,
            11,
            CATEGORY
    );

    public static final KeyMapping PITCH_LOCK = new KeyMapping(
            "key.thxhelicoptermodremastered.pitch_lock",
            InputConstants.Type.KEYBOARD,
            14,
            CATEGORY
    );

    public static final KeyMapping FREE_LOOK = new KeyMapping(
            "key.thxhelicoptermodremastered.free_look",
            InputConstants.Type.KEYBOARD,
            13,
            CATEGORY
    );

    public static final KeyMapping MISSILE_TOGGLE = new KeyMapping(
            "key.thxhelicoptermodremastered.missile_toggle",
            InputConstants.Type.KEYBOARD,
            21,
            CATEGORY
    );

    public static final KeyMapping CRUISE_CONTROL = new KeyMapping(
            "key.thxhelicoptermodremastered.cruise_control",
            InputConstants.Type.KEYBOARD,
            12,
            CATEGORY
    );
}
