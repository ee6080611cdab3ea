// Minecraft 1.21.11 stand-in: the server with an overworld and a nether, its players, commands and tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
	/** The overworld's ground: solid below y 64, so players stand at y 64. */
	public static final int GROUND_HEIGHT = 64;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final Commands commands = new Commands();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	/** Every message sent to the server console, oldest first. */
	public final List<Component> consoleMessages = new ArrayList<>();
	public int tickCount;

	public MinecraftServer() {
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, GROUND_HEIGHT));
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 32));
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
	}

	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

	public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

	public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

	public Commands getCommands() { return commands; }

	public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null); }

	public void sendSystemMessage(Component message) { consoleMessages.add(message); }

	/** Joins a player standing on the overworld's ground at the spawn point. */
	public ServerPlayer addPlayer(String name) {
		ServerPlayer player = new ServerPlayer(this, overworld(), name);
		player.setPos(0.5, GROUND_HEIGHT, 0.5);
		overworld().addFreshEntity(player);
		return player;
	}

	/** Runs the task on the server thread before the next tick. */
	public void execute(Runnable task) { tasks.add(task); }

	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null; )
			task.run();
		for (ServerLevel level : levels.values())
			level.tick();
		tickCount++;
	}

	/**
	 * The dead player leaves the world (and so its vehicle), then comes back whole at the spawn point
	 * and PlayerRespawnEvent is posted.
	 */
	public void respawn(ServerPlayer player) {
		player.stopRiding();
		player.setHealth(player.getMaxHealth());
		player.setPos(0.5, GROUND_HEIGHT, 0.5);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
	}
}
