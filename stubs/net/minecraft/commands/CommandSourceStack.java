// Minecraft 1.21.11 stand-in: who runs a command (a player, or the console when none).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
	private final MinecraftServer server;
	private final ServerPlayer player;

	public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
	}

	public MinecraftServer getServer() { return server; }

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (player == null)
			throw new CommandSyntaxException("A player is required to run this command here");
		return player;
	}

	/**
	 * The message is sent as it is, while the game colours it red and skips silent sources.
	 */
	public void sendFailure(Component message) {
		if (player != null)
			player.sendSystemMessage(message);
		else
			server.sendSystemMessage(message);
	}
}
