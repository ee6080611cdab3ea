package com.priletix.thxhelicoptermodremastered;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * The stand-in game loaded with the mod as a client, a fresh server per test and player "Pilot"
 * joined to it with the client.
 */
abstract class GameTestBase
{
	MinecraftServer server;
	ServerLevel level;
	ServerPlayer pilot;
	Minecraft client;

	@BeforeAll
	static void loadMod()
	{
		ModLoader.load(Dist.CLIENT, Path.of("target", "test-run"));
	}

	@BeforeEach
	void startGame()
	{
		server = new MinecraftServer();
		level = server.overworld();
		pilot = server.addPlayer("Pilot");
		client = Minecraft.join(server, pilot);
	}

	/** A helicopter set up the way ThxCommands makes one. */
	static ThxEntityHelicopter helicopter(ServerLevel level, Player owner, double x, double y, double z)
	{
		ThxEntityHelicopter helicopter = new ThxEntityHelicopter(ModEntities.HELICOPTER.get(), level);
		helicopter.setPos(x, y, z);
		if (owner != null)
			helicopter.setOwnerUUID(owner.getUUID());
		level.addFreshEntity(helicopter);
		return helicopter;
	}

	ThxEntityHelicopter onClient(Entity entity)
	{
		return (ThxEntityHelicopter) client.level.getEntity(entity.getId());
	}

	static boolean told(Player player, String text)
	{
		return player.messages.stream().anyMatch(message -> message.getString().contains(text));
	}

	/** Holds the key for the given ticks, then lets it go. */
	void hold(KeyMapping key, int ticks)
	{
		key.setDown(true);
		client.runTicks(ticks);
		key.setDown(false);
	}

	<T extends Entity> List<T> all(ServerLevel level, Class<T> type)
	{
		return level.getEntitiesOfClass(type, new AABB(-1000, -64, -1000, 1000, 320, 1000));
	}
}
