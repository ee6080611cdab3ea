// Stand-in for Minecraft 1.21.11 (not the real game): input device kinds.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE, KEYBOARD
    }
}
