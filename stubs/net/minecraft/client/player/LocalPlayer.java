// Minecraft 1.21.11 stand-in: the client's own player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	/**
	 * Takes only level and name here.
	 */
	public LocalPlayer(ClientLevel level, String name) { super(level, name); }

	@Override
	public boolean isLocalPlayer() { return true; }
}
