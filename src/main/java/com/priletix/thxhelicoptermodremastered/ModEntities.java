package com.priletix.thxhelicoptermodremastered;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Central registry for all custom {@link EntityType} instances used by this mod.
 */
public class ModEntities
{
	/** Deferred register for entity types keyed to the vanilla entity-type registry */
	public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
			DeferredRegister.create(Registries.ENTITY_TYPE, PrileTixModRemastered.MODID);

	/**
	 * The main attack helicopter entity.
	 * <p>
	 * Dimensions: 2.2 × 2.3 blocks (width × height).
	 * Tracking range: 13 chunks.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ThxEntityHelicopter>> HELICOPTER =
			ENTITY_TYPES.register("helicopter", () -> EntityType.Builder
					.of(ThxEntityHelicopter::new, MobCategory.MISC)
					.sized(2.2F, 2.3F)
					.clientTrackingRange(13)
					.build(ResourceKey.create(
							Registries.ENTITY_TYPE,
							Identifier.fromNamespaceAndPath(PrileTixModRemastered.MODID, "helicopter"))));

	/**
	 * Rocket entity fired by the helicopter.
	 * <p>
	 * Dimensions: 0.3 × 1.1 blocks.
	 * Tracking range: 4 chunks.
	 * Update interval: every 20 ticks.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ThxRocketEntity>> ROCKET =
			ENTITY_TYPES.register("rocket", () -> EntityType.Builder
					.of(ThxRocketEntity::new, MobCategory.MISC)
					.sized(0.3F, 1.1F)
					.clientTrackingRange(4)
					.updateInterval(20)
					.build(ResourceKey.create(
							Registries.ENTITY_TYPE,
							Identifier.fromNamespaceAndPath(PrileTixModRemastered.MODID, "rocket"))));

	/**
	 * Missile entity fired by the helicopter.
	 * <p>
	 * Dimensions: 0.3 × 1.5 blocks.
	 * Tracking range: 4 chunks, update interval: every 20 ticks, same as rockets.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ThxMissileEntity>> MISSILE =
			ENTITY_TYPES.register("missile", () -> EntityType.Builder
					.of(ThxMissileEntity::new, MobCategory.MISC)
					.sized(0.3F, 1.5F)
					.clientTrackingRange(4)
					.updateInterval(20)
					.build(ResourceKey.create(
							Registries.ENTITY_TYPE,
							Identifier.fromNamespaceAndPath(PrileTixModRemastered.MODID, "missile"))));
}
