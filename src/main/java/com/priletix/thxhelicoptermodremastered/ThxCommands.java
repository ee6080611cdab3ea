/*
 * Handles the findme command, which calls the player's own helicopter to them. It looks first in
 * the player's current level and then in each other server level. A helicopter found in another
 * level is replaced by a copy spawned near the player, so the helicopter that gets called is
 * always in the caller's level. The command returns 1 when activateFindMe succeeds and 0
 * otherwise, and it tells the player the result in chat.
 */
package com.priletix.thxhelicoptermodremastered;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Registers the /thxhelicoptermod command tree, currently containing a single subcommand:
 * /thxhelicoptermod findme
 */
@EventBusSubscriber(modid = "thxhelicoptermodremastered")
public class ThxCommands
{
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event)
	{
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		dispatcher.register(Commands.literal("thxhelicoptermod")
				.then(Commands.literal("findme")
						.executes(ThxCommands::executeFindMe)));
	}

	/**
	 * getPlayerOrException throws if the command is run by something other than a player, such as
	 * the console.
	 */
	private static int executeFindMe(CommandContext<CommandSourceStack> context) throws CommandSyntaxException
	{
		ServerPlayer player = context.getSource().getPlayerOrException();
		ServerLevel ownLevel = player.level();

		ThxEntityHelicopter sameLevelMatch = findNearestOwned(ownLevel, player);
		if (sameLevelMatch != null)
		{
			// distanceToSqr gives the squared distance, so the square root is taken to report
			// blocks. For example, 1600 becomes 40.
			double distance = Math.sqrt(sameLevelMatch.distanceToSqr(player));
			return activateAndAnnounce(sameLevelMatch, player, distance);
		}

		// Levels are checked in the order the server lists them, and the first level with an owned
		// helicopter is used.
		for (ServerLevel otherLevel : ownLevel.getServer().getAllLevels())
		{
			if (otherLevel == ownLevel)
				continue;

			ThxEntityHelicopter otherLevelMatch = findNearestOwned(otherLevel, player);
			if (otherLevelMatch != null)
			{
				ThxEntityHelicopter relocated = relocateToPlayerDimension(otherLevelMatch, ownLevel, player);
				// The copy is spawned right next to the player, so a distance of 0 is reported.
				return activateAndAnnounce(relocated, player, 0.0D);
			}
		}

		player.sendSystemMessage(Component.literal("No helicopter of yours could be found in a loaded chunk."));
		return 0;
	}

	/**
	 * Returns the owned helicopter closest to the player, or null if there is none. If two are
	 * equally close, the first one checked is kept.
	 */
	private static ThxEntityHelicopter findNearestOwned(ServerLevel level, ServerPlayer player)
	{
		// The box spans ±30,000,000 horizontally and the level's full height, so the only limit is
		// which entities the level has loaded.
		AABB worldSearchArea = new AABB(
				-30000000, level.getMinY(), -30000000,
				30000000, level.getMaxY(), 30000000
		);

		List<ThxEntityHelicopter> owned = level.getEntitiesOfClass(
				ThxEntityHelicopter.class, worldSearchArea,
				heli -> player.getUUID().equals(heli.getOwnerUUID())
		);

		ThxEntityHelicopter nearest = null;
		double nearestDistanceSq = Double.MAX_VALUE;

		for (ThxEntityHelicopter candidate : owned)
		{
			double distanceSq = candidate.distanceToSqr(player);
			if (distanceSq < nearestDistanceSq)
			{
				nearestDistanceSq = distanceSq;
				nearest = candidate;
			}
		}

		return nearest;
	}

	/**
	 * Despawns the helicopter found in a different dimension and spawns a fresh identical one in
	 * the player's current dimension instead, carrying over its inventory, owner, name and tail
	 * number.
	 */
	private static ThxEntityHelicopter relocateToPlayerDimension(ThxEntityHelicopter old, ServerLevel destination, ServerPlayer player)
	{
		ItemContainerContents savedContents = old.getInventoryContents();
		UUID ownerUUID = old.getOwnerUUID();
		Component customName = old.getCustomName();
		String tailNumber = old.getTailNumber();

		// The old helicopter is discarded before the copy is added, so two helicopters with the
		// same contents never exist at once.
		old.discard();

		ThxEntityHelicopter fresh = new ThxEntityHelicopter(ModEntities.HELICOPTER.get(), destination);
		// The copy appears 5 blocks above the player, facing the same way as the player.
		fresh.setPos(player.getX(), player.getY() + 5.0D, player.getZ());
		fresh.setYRot(player.getYRot());
		fresh.setOwnerUUID(ownerUUID);
		// The name is copied only when one was set, so an unnamed helicopter stays unnamed.
		if (customName != null)
			fresh.setCustomName(customName);
		fresh.restoreInventory(savedContents);
		fresh.setTailNumber(tailNumber);

		destination.addFreshEntity(fresh);
		return fresh;
	}

	/**
	 * A non-null result from activateFindMe is the reason for failure, and it is shown to the
	 * player as is.
	 */
	private static int activateAndAnnounce(ThxEntityHelicopter helicopter, ServerPlayer player, double distance)
	{
		String failureReason = helicopter.activateFindMe(player);
		if (failureReason != null)
		{
			player.sendSystemMessage(Component.literal(failureReason));
			return 0;
		}

		// The cast drops the fractional part, so 37.9 blocks is reported as 37.
		int blocksAway = (int) distance;
		player.sendSystemMessage(Component.literal("I'm on my way, " + blocksAway + " blocks!"));
		return 1;
	}
}
