// Minecraft 1.21.11 stand-in: a player on the server.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	private final MinecraftServer server;

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.server = server;
	}

	@Override
	public ServerLevel level() { return (ServerLevel) super.level(); }

	public MinecraftServer getServer() { return server; }

	/** Sneaking while riding asks once to get out, as the game's player input does. */
	@Override
	public void rideTick() {
		super.rideTick();
		if (isShiftKeyDown() && isPassenger()) {
			stopRiding();
			setShiftKeyDown(false);
		}
	}

	public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this); }
}
