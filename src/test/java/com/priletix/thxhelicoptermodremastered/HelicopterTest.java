/*
 * Tests the helicopter item and entity on the server: placing from the hand, pickup keeping tail
 * number and storage, save and load, loading cargo mobs, the dismount height rule with its ledge
 * exception, wear from weapon hits, and the fire rocket packet. Storage is reached by a sneaking
 * interaction that opens a chest menu. Weapon hits come from projectiles spawned beside the
 * target, so several tests rely on those two private helpers. Damage is read as a percent on both
 * the server and the client copies.
 */
package com.priletix.thxhelicoptermodremastered;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

class HelicopterTest extends GameTestBase
{
	/**
	 * Looks 45 degrees down so the use reaches the ground and asserts it succeeded. Returns the
	 * last helicopter in the entity list, taken to be the one just placed.
	 */
	private ThxEntityHelicopter placeFromHand()
	{
		pilot.setXRot(45.0F);
		assertEquals(InteractionResult.SUCCESS, pilot.useItem(InteractionHand.MAIN_HAND));
		List<ThxEntityHelicopter> placed = all(level, ThxEntityHelicopter.class);
		return placed.get(placed.size() - 1);
	}

	private Container openStorage(ThxEntityHelicopter helicopter)
	{
		// Sneaking while interacting opens the storage instead of boarding. The flag is cleared
		// afterwards so later interactions board normally, and the cast expects the open menu to
		// be a ChestMenu.
		pilot.setShiftKeyDown(true);
		helicopter.interact(pilot, InteractionHand.MAIN_HAND);
		pilot.setShiftKeyDown(false);
		return ((ChestMenu) pilot.containerMenu).getContainer();
	}

	@Test
	void placingAHelicopterFromTheItem()
	{
		pilot.getInventory().setItem(0, new ItemStack(ModItems.HELICOPTER_ICON.get()));
		// Looking straight up finds no block to place on, so the use passes and nothing spawns.
		pilot.setXRot(-90.0F);
		assertEquals(InteractionResult.PASS, pilot.useItem(InteractionHand.MAIN_HAND));
		assertTrue(all(level, ThxEntityHelicopter.class).isEmpty());

		ThxEntityHelicopter helicopter = placeFromHand();
		// A placed helicopter is named after its placer and owned by him, stands on the ground at
		// y 64, gets a tail number of 1 to 7 characters, plays the wood placing sound and uses up
		// the item.
		assertEquals("Pilot's Helicopter", helicopter.getName().getString());
		assertEquals(pilot.getUUID(), helicopter.getOwnerUUID());
		assertEquals(64.0, helicopter.getY(), 1.0E-6);
		assertTrue(helicopter.getTailNumber().length() > 0 && helicopter.getTailNumber().length() <= 7);
		assertTrue(level.playedSounds.contains(SoundEvents.WOOD_PLACE));
		assertTrue(pilot.getInventory().getItem(0).isEmpty());
		client.runTick();
		// One client tick later the client copy shows the same tail number.
		assertEquals(helicopter.getTailNumber(), onClient(helicopter).getTailNumber());

		// With instabuild the item is not used up, yet the use statistic counts both placings,
		// giving 2.
		pilot.getAbilities().instabuild = true;
		pilot.getInventory().setItem(0, new ItemStack(ModItems.HELICOPTER_ICON.get()));
		placeFromHand();
		assertEquals(1, pilot.getInventory().getItem(0).getCount());
		assertEquals(2, pilot.getStat(Stats.ITEM_USED.get(ModItems.HELICOPTER_ICON.get())));
	}

	@Test
	void storageAndTailNumberSurviveBeingPickedUpAndPlacedAgain()
	{
		pilot.getInventory().setItem(0, new ItemStack(ModItems.HELICOPTER_ICON.get()));
		ThxEntityHelicopter helicopter = placeFromHand();
		String tailNumber = helicopter.getTailNumber();
		Container storage = openStorage(helicopter);
		// Slots 0 and 5 get different counts so the test can tell that each stack kept its slot.
		storage.setItem(0, new ItemStack(Items.SNOWBALL, 16));
		storage.setItem(5, new ItemStack(Items.SNOWBALL, 3));

		// The owner's attack removes the helicopter and drops it as an item.
		pilot.attack(helicopter);
		assertTrue(helicopter.isRemoved());
		// He walks onto the dropped item and picks it up.
		pilot.setPos(all(level, ItemEntity.class).get(0).position());
		client.runTicks(12);
		assertSame(ModItems.HELICOPTER_ICON.get(), pilot.getInventory().getItem(0).getItem());

		ThxEntityHelicopter placedAgain = placeFromHand();
		// The item carried the tail number and the storage, so the helicopter placed from it
		// restores both, slot for slot.
		assertEquals(tailNumber, placedAgain.getTailNumber());
		storage = openStorage(placedAgain);
		assertEquals(16, storage.getItem(0).getCount());
		assertEquals(3, storage.getItem(5).getCount());

		// An item whose ThxTailNumber is empty leaves the new helicopter its own number.
		ItemStack blank = new ItemStack(ModItems.HELICOPTER_ICON.get());
		// Custom data with no tail number in it must give the new helicopter a generated number,
		// not an empty one.
		blank.set(DataComponents.CUSTOM_DATA, CustomData.of(new CompoundTag()));
		pilot.getInventory().setItem(0, blank);
		assertFalse(placeFromHand().getTailNumber().isEmpty());
	}

	@Test
	void ownerTailNumberDamageAndStorageAreSavedAndReadBack()
	{
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 5, 64, 5);
		// 35 percent damage and 7 snowballs in slot 2 are written to a tag through ValueOutput.
		helicopter.addExternalDamagePercent(level, 35.0F);
		openStorage(helicopter).setItem(2, new ItemStack(Items.SNOWBALL, 7));
		CompoundTag saved = new CompoundTag();
		helicopter.saveWithoutId(new ValueOutput(saved));

		// A new entity loaded from that tag must return the same owner, tail number, damage and
		// storage.
		ThxEntityHelicopter loaded = new ThxEntityHelicopter(ModEntities.HELICOPTER.get(), level);
		loaded.load(new ValueInput(saved));
		assertEquals(pilot.getUUID(), loaded.getOwnerUUID());
		assertEquals(helicopter.getTailNumber(), loaded.getTailNumber());
		assertEquals(35.0F, loaded.getDamagePercent());
		assertEquals(7, openStorage(loaded).getItem(2).getCount());
	}

	/**
	 * Spawns a pig on the ground at y 64 at the given x and z.
	 */
	private Pig pigAt(double x, double z)
	{
		Pig pig = EntityType.PIG.create(level);
		pig.setPos(x, 64, z);
		level.addFreshEntity(pig);
		return pig;
	}

	@Test
	void cargoMobsAreLoadedIntoTheOwnersHelicopterUntilItIsFull()
	{
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 0, 64, 3);
		// Interacting without sneaking boards the pilot.
		helicopter.interact(pilot, InteractionHand.MAIN_HAND);
		assertSame(helicopter, pilot.getVehicle());
		Pig first = pigAt(2, 6);
		// While he flies it, interacting with a nearby pig loads it aboard with a message.
		pilot.interactOn(first, InteractionHand.MAIN_HAND);
		assertSame(helicopter, first.getVehicle());
		assertTrue(told(pilot, "Pig loaded aboard!"));
		Pig second = pigAt(-2, 6);
		pilot.interactOn(second, InteractionHand.MAIN_HAND);
		Pig third = pigAt(1, 7);
		pilot.interactOn(third, InteractionHand.MAIN_HAND);
		assertSame(helicopter, second.getVehicle());
		// The second pig fits but the third stays off, so this helicopter takes two cargo mobs
		// besides the pilot.
		assertNull(third.getVehicle());
		client.runTick();
		// After a tick the two pigs have different positions, so each has its own seat.
		assertNotEquals(first.position(), second.position());

		// Another player's helicopter refuses; one with no owner takes cargo from anyone.
		ServerPlayer raider = server.addPlayer("Raider");
		helicopter(level, raider, 40, 64, 40);
		Pig stray = pigAt(41, 43);
		// The pilot cannot load a pig next to the raider's helicopter, but the raider loads one
		// next to an ownerless helicopter.
		pilot.interactOn(stray, InteractionHand.MAIN_HAND);
		assertNull(stray.getVehicle());
		ThxEntityHelicopter ownerless = helicopter(level, null, -40, 64, -40);
		Pig other = pigAt(-41, -43);
		raider.interactOn(other, InteractionHand.MAIN_HAND);
		assertSame(ownerless, other.getVehicle());
	}

	@Test
	void thePilotCannotGetOutHighUpUnlessAltitudeHoldHasALedge()
	{
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 0.5, 74, 0.5);
		pilot.startRiding(helicopter);
		// At y 74, 10 above the ground, the pilot is kept aboard and told why; at y 68 he can get
		// out.
		pilot.stopRiding();
		assertSame(helicopter, pilot.getVehicle());
		assertTrue(told(pilot, "You're too high to dismount!"));

		helicopter.setPos(0.5, 68, 0.5);
		pilot.stopRiding();
		assertNull(pilot.getVehicle());

		// With Altitude Hold on and a roof to the helicopter's left (+X at yaw 0), he steps onto it.
		helicopter.setPos(0.5, 74, 0.5);
		// Open air has no ledge. Stone at (3, 72, 0) gives a candidate on top of it at the block's
		// centre, (3.5, 73, 0.5).
		assertNull(helicopter.findLeftLedgeCandidate());
		level.setBlockAndUpdate(new BlockPos(3, 72, 0), Blocks.STONE.defaultBlockState());
		assertEquals(new Vec3(3.5, 73, 0.5), helicopter.findLeftLedgeCandidate());
		pilot.startRiding(helicopter);
		// Altitude Hold is set directly on the server, which is what allows the high dismount onto
		// the ledge.
		helicopter.setServerKnownAltitudeHold(true);
		pilot.stopRiding();
		assertNull(pilot.getVehicle());
		assertEquals(new Vec3(3.5, 73, 0.5), pilot.position());
	}

	/**
	 * Spawns an ownerless projectile 6 blocks east and 1 up, moving west 2 blocks a tick, and runs
	 * 4 ticks so it hits.
	 */
	private void hitWith(ThxEntityHelicopter helicopter, EntityType<? extends net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile> type)
	{
		var projectile = type.create(level);
		projectile.setPos(helicopter.getX() + 6, helicopter.getY() + 1, helicopter.getZ());
		projectile.setDeltaMovement(-2, 0, 0);
		level.addFreshEntity(projectile);
		client.runTicks(4);
	}

	@Test
	void weaponHitsWearAHelicopterDownUntilItIsDestroyed()
	{
		ThxEntityHelicopter rocketTarget = helicopter(level, pilot, 0, 64, 30);
		// Each rocket hit adds 5 percent: 19 hits give 95 on server and client, and the 20th
		// destroys it.
		for (int hit = 1; hit <= 19; hit++)
			hitWith(rocketTarget, ModEntities.ROCKET.get());
		assertEquals(95.0F, rocketTarget.getDamagePercent());
		assertEquals(95.0F, onClient(rocketTarget).getDamagePercent());
		hitWith(rocketTarget, ModEntities.ROCKET.get());
		assertTrue(rocketTarget.isRemoved());

		ThxEntityHelicopter missileTarget = helicopter(level, pilot, 0, 80, -30);
		openStorage(missileTarget).setItem(0, new ItemStack(Items.SNOWBALL, 4));
		ServerPlayer passenger = server.addPlayer("Passenger");
		passenger.startRiding(missileTarget);
		// Each missile hit adds 35 percent: two give 70, and the third, reaching 105, destroys it.
		hitWith(missileTarget, ModEntities.MISSILE.get());
		hitWith(missileTarget, ModEntities.MISSILE.get());
		assertEquals(70.0F, missileTarget.getDamagePercent());
		hitWith(missileTarget, ModEntities.MISSILE.get());
		assertTrue(missileTarget.isRemoved());
		// The passengers are set down, and the storage drops.
		assertNull(passenger.getVehicle());
		// He rode at y 80, so being below 70 means he came down with the wreck and was not left
		// floating.
		assertTrue(passenger.getY() < 70);
		assertTrue(all(level, ItemEntity.class).stream().anyMatch(item -> item.getItem().is(Items.SNOWBALL)));
	}

	@Test
	void fireRocketPacketsFromThePilotLaunchRocketsWhereHeLooks()
	{
		ServerPlayer walker = server.addPlayer("Walker");
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 0.5, 70, 0.5);
		pilot.startRiding(helicopter);
		// At yaw 90 the view faces -X. The rocket launched by the packet belongs to the pilot and
		// flies west faster than 1.9 blocks a tick.
		pilot.setYRot(90.0F);
		client.runTick();
		ThxNetwork.sendFireRocket();
		client.runTick();
		List<ThxRocketEntity> rockets = all(level, ThxRocketEntity.class);
		assertEquals(1, rockets.size());
		assertSame(pilot, rockets.get(0).getOwner());
		assertTrue(rockets.get(0).getDeltaMovement().x < -1.9);

		// From a player who rides no helicopter nothing comes.
		net.minecraft.client.Minecraft.join(server, walker);
		ThxNetwork.sendFireRocket();
		server.tick();
		assertEquals(1, all(level, ThxRocketEntity.class).size());
	}
}
