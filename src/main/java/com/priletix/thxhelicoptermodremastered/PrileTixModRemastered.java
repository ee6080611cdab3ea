package com.priletix.thxhelicoptermodremastered;

import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import org.slf4j.Logger;

/**
 * Main mod entrypoint for THX Helicopter Mod Remastered.
 * <p>
 * Responsibilities:
 * <ul>
 *   <li>Registers deferred registers (items, entities, sounds) during mod construction.</li>
 *   <li>Registers the configuration spec.</li>
 *   <li>Handles common-setup lifecycle (logging).</li>
 * </ul>
 */
@Mod(PrileTixModRemastered.MODID)
public class PrileTixModRemastered
{
	/** The unique mod identifier used across all registry keys and resource locations. */
	public static final String MODID = "thxhelicoptermodremastered";

	private static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Constructs the mod and registers all deferred content with the FML lifecycle.
	 *
	 * @param modEventBus  The mod-specific event bus used for common-setup lifecycle events.
	 * @param modContainer The container providing access to the mod configuration system.
	 */
	public PrileTixModRemastered(IEventBus modEventBus, ModContainer modContainer)
	{
		// Run common setup once the mod is loaded.
		modEventBus.addListener(this::commonSetup);

		// Register the item Deferred Register.
		ModItems.ITEMS.register(modEventBus);

		// Register the entity type Deferred Register.
		ModEntities.ENTITY_TYPES.register(modEventBus);

		// Like the item and entity registers, the sound register must be attached in the
		// constructor, before registry events fire.
		ModSounds.SOUNDS.register(modEventBus);

		// Register the local configuration spec.
		modContainer.registerConfig(ModConfig.Type.LOCAL, Config.SPEC);
	}

	/**
	 * Called after the FML common-setup phase has completed.
	 * Currently only logs a confirmation message to confirm the mod loaded successfully.
	 *
	 * @param event The event fired by the FML lifecycle system.
	 */
	private void commonSetup(FMLCommonSetupEvent event)
	{
		LOGGER.info("THX Helicopter Mod - common setup complete");
	}

	/**
	 * Static inner class holding event subscribers for the mod.
	 */
	@EventBusSubscriber(modid = MODID)
	public static class ModEvents
	{
		/**
		 * Maximum height above ground, in blocks, from which a player may dismount.
		 */
		private static final double MAX_SAFE_DISMOUNT_HEIGHT = 5.0;

		/**
		 * Registers entity attributes for all custom entities.
		 */
		@SubscribeEvent
		public static void registerAttributes(EntityAttributeCreationEvent event)
		{
			// Register a default living-entity attribute set for the helicopter.
			event.put(ModEntities.HELICOPTER.get(), LivingEntity.createLivingAttributes().build());
		}

		/**
		 * Strips any entity riding a helicopter out of the explosion's affected-entity list,
		 * so passengers are not hurt by explosions.
		 */
		@SubscribeEvent
		public static void onExplosionDetonate(ExplosionEvent.Detonate event)
		{
			// Passengers are removed from the affected list, so this explosion neither damages nor
			// pushes them. The helicopter itself stays in the list.
			event.getAffectedEntities().removeIf(entity -> entity.getVehicle() instanceof ThxEntityHelicopter);
		}

		/**
		 * Force-dismounts a player from any vehicle when they respawn, so a respawning player
		 * isn't left attached to a vehicle.
		 */
		@SubscribeEvent
		public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event)
		{
			event.getEntity().stopRiding();
		}

		/**
		 * Runs the altitude-dismount gate when a player dismounts from the helicopter. With Altitude
		 * Hold active and a left ledge available, the player may dismount regardless of altitude.
		 *
		 * @param event The EntityMountEvent
		 */
		@SubscribeEvent
		public static void onEntityMount(EntityMountEvent event)
		{
			// Only dismounting is gated; mounting a helicopter is never cancelled here.
			if (!event.isDismounting())
				return;

			// Check if the player is attempting to dismount from a helicopter
			if (event.getEntityBeingMounted() instanceof ThxEntityHelicopter helicopter)
			{
				// Non-player passengers, such as loaded cargo mobs, may always leave.
				if (!(event.getEntityMounting() instanceof Player player))
					return;

				// Dead or dying players may always dismount
				if (player.isDeadOrDying())
					return;

				// The gate runs only on the server, where cancelling decides whether the player
				// stays seated.
				if (helicopter.level().isClientSide())
					return;

				boolean altitudeHoldActive = helicopter.isAltitudeHoldActive();
				// The ledge lookup runs whenever the player is alive, because its result is needed
				// for the bypass check.
				Vec3 ledge = helicopter.findLeftLedgeCandidate();

				// Altitude Hold with a ledge available bypasses the altitude gate.
				if (altitudeHoldActive && ledge != null)
					return;

				// Block dismounting when too high above the ground.
				Level level = helicopter.level();
				// The height is taken at the helicopter's block column and ignores leaves, so the
				// ground is measured below tree canopies rather than at the leaves.
				int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
						Mth.floor(helicopter.getX()), Mth.floor(helicopter.getZ()));
				double heightAboveGround = helicopter.getY() - groundY;
				// For example, a helicopter at Y 70.5 over ground height 64 is 6.5 blocks up and
				// blocks the dismount. Exactly 5.0 is allowed.
				if (heightAboveGround > MAX_SAFE_DISMOUNT_HEIGHT)
				{
					player.sendSystemMessage(Component.literal("You're too high to dismount!"));
					// Cancelling keeps the player in the seat.
					event.setCanceled(true);
					return;
				}

				// A normal dismount without Altitude Hold deactivates any companion still targeting the player.
				if (!altitudeHoldActive)
					deactivateAnyCompanionsFollowing(helicopter, player);
			}
		}

		/**
		 * Asks every nearby {@link ThxEntityHelicopter} to deactivate its companion mode if it is
		 * targeting the dismounted player (see {@link ThxEntityHelicopter#deactivateCompanionIfTargeting}).
		 */
		private static void deactivateAnyCompanionsFollowing(ThxEntityHelicopter dismountedHelicopter, Player player)
		{
			// The search centres on the player and covers 64 blocks on each side, so companions of
			// other nearby helicopters are also asked to stand down.
			AABB searchArea = player.getBoundingBox().inflate(64.0D);
			for (ThxEntityHelicopter candidate : dismountedHelicopter.level().getEntitiesOfClass(ThxEntityHelicopter.class, searchArea))
			{
				candidate.deactivateCompanionIfTargeting(player.getUUID());
			}
		}
	}
}
