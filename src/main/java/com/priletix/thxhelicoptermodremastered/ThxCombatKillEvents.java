package com.priletix.thxhelicoptermodremastered;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Notifies every nearby {@link ThxEntityHelicopter} whenever a player dies, via
 * {@link ThxEntityHelicopter#onCombatKillConfirmed}. This class forwards the event without any
 * gating or ownership checks of its own.
 */
@EventBusSubscriber(modid = "thxhelicoptermodremastered")
public class ThxCombatKillEvents
{
	/**
	 * Search radius around the victim within which helicopters are notified.
	 */
	private static final double KILL_ATTRIBUTION_SEARCH_RADIUS = 64.0D;

	@SubscribeEvent
	private static void onLivingDeath(LivingDeathEvent event)
	{
		if (event.getEntity().level().isClientSide())
			return;
		// Only player deaths are reported; other mobs dying are ignored.
		if (!(event.getEntity() instanceof Player victim))
			return;
		if (!(victim.level() instanceof ServerLevel serverLevel))
			return;

		// Every helicopter within 64 blocks of the victim's box is notified. Each helicopter
		// decides for itself whether the kill counts.
		AABB searchArea = victim.getBoundingBox().inflate(KILL_ATTRIBUTION_SEARCH_RADIUS);
		List<ThxEntityHelicopter> helicopters = serverLevel.getEntitiesOfClass(
				ThxEntityHelicopter.class, searchArea
		);

		for (ThxEntityHelicopter helicopter : helicopters)
			helicopter.onCombatKillConfirmed(victim.getUUID());
	}
}
