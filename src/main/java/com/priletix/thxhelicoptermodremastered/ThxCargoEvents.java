/*
 * Loads a right-clicked creature aboard a nearby helicopter on the server. The creature must not
 * be a player, already riding something, or a helicopter itself. Helicopters within the capture
 * radius are tried in order, and the first one owned by the clicker, or with no owner, that
 * accepts the passenger takes it.
 */
package com.priletix.thxhelicoptermodremastered;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "thxhelicoptermodremastered")
public class ThxCargoEvents
{
	private static final double CARGO_CAPTURE_RADIUS = 6.0D;

	@SubscribeEvent
	private static void onEntityInteract(PlayerInteractEvent.EntityInteract event)
	{
		Player player = event.getEntity();

		// Boarding is decided only on the server, so the client does not act on its own copy.
		if (player.level().isClientSide())
			return;
		// Sneaking skips loading, so the normal interaction with the creature still runs.
		if (player.isShiftKeyDown())
			return;

		Entity target = event.getTarget();

		if (!(target instanceof LivingEntity mob) || target instanceof Player)
			return;
		if (mob.isPassenger())
			return;
		if (mob instanceof ThxEntityHelicopter)
			return;

		// The box grows by 6 blocks on every side, so a mob 2 blocks wide gives a search box 14
		// blocks wide.
		AABB searchArea = mob.getBoundingBox().inflate(CARGO_CAPTURE_RADIUS);
		List<ThxEntityHelicopter> nearby = mob.level().getEntitiesOfClass(
				ThxEntityHelicopter.class, searchArea
		);

		for (ThxEntityHelicopter helicopter : nearby)
		{
			UUID heliOwner = helicopter.getOwnerUUID();
			// An unowned helicopter accepts cargo from any player.
			boolean isOwner = (heliOwner == null) || player.getUUID().equals(heliOwner);

			if (isOwner && helicopter.canAddPassenger(mob))
			{
				mob.startRiding(helicopter);
				// Stopping navigation keeps a mob from continuing its previous path once it is
				// seated.
				if (mob instanceof Mob aiMob)
					aiMob.getNavigation().stop();
				player.sendSystemMessage(Component.literal(
						mob.getName().getString() + " loaded aboard!"
				));
				// Cancelling stops the usual right-click interaction with the mob once it has been
				// loaded.
				event.setCanceled(true);
				return;
			}
		}
	}
}
