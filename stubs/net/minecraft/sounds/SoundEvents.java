// Minecraft 1.21.11 stand-in: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
	public static final SoundEvent WOOD_PLACE = new SoundEvent(Identifier.withDefaultNamespace("block.wood.place"));
}
