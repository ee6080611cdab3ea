/*
 * Runs the helicopter's own behaviours on a fresh server with a joined client: following its owner
 * after he leaves it hovering, fighting whoever hurts him or it, dropping Builder Mode when combat
 * reaches the pilot, the findme command, sparing riders in explosions, and respawning on foot.
 * Each test builds helicopters with the shared helicopter helper and lets time pass through
 * client.runTicks or hold. It then checks the server entities and, through onClient, the client's
 * copy where that matters.
 */
package com.priletix.thxhelicoptermodremastered;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

class AutonomousFlightTest extends GameTestBase
{
	/**
	 * Spawns the projectile 6 blocks east of the target and 1 above, moving west 2 blocks a tick,
	 * so the 4 ticks run (8 blocks) carry it into the target. The owner set here is what lets the
	 * helicopter tell its owner's shots from another player's.
	 */
	private void fireAt(ThxEntityHelicopter target, EntityType<? extends AbstractHurtingProjectile> type, ServerPlayer shooter)
	{
		AbstractHurtingProjectile projectile = type.create(level);
		projectile.setPos(target.getX() + 6, target.getY() + 1, target.getZ());
		projectile.setDeltaMovement(-2, 0, 0);
		projectile.setOwner(shooter);
		level.addFreshEntity(projectile);
		client.runTicks(4);
	}

	private int findMe(ServerPlayer player)
	{
		// Runs the command as the player and returns its result. The tests read 1 as the
		// helicopter being sent and 0 as a refusal whose reason goes to the player as a message.
		return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/thxhelicoptermod findme");
	}

	@Test
	void leftWithAltitudeHoldItHoversAndFollowsItsOwnerUntilHeLeavesAnotherNormally()
	{
		// The pilot boards, climbs for 20 ticks, turns Altitude Hold on and lets it settle for 15
		// ticks before the landing block is placed.
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 0.5, 64, 3.5);
		pilot.interactOn(helicopter, InteractionHand.MAIN_HAND);
		hold(client.options.keyJump, 20);
		hold(ThxKeyBindings.ALTITUDE_HOLD, 1);
		client.runTicks(15);
		// The stone one below the floored height at x 3, z 3 gives the dismount a ledge, so
		// stepping out high up puts him on it at (3.5, floor, 3.5) instead of keeping him aboard.
		int floor = (int) Math.floor(helicopter.getY());
		level.setBlockAndUpdate(new BlockPos(3, floor - 1, 3), Blocks.STONE.defaultBlockState());
		hold(client.options.keyShift, 2);
		assertNull(pilot.getVehicle());
		assertEquals(new Vec3(3.5, floor, 3.5), pilot.position());
		// Leaving it in the air with Altitude Hold on is what must start both auto-hover and
		// companion mode.
		assertTrue(helicopter.isAutoHovering() && helicopter.isCompanionModeActive());

		// He moves 20 blocks east; after 150 ticks the helicopter must have followed to within 8
		// blocks horizontally, stay above 66, and the client must still see companion mode and
		// play the engine sound.
		pilot.setPos(23.5, 64, 3.5);
		client.runTicks(150);
		assertTrue(helicopter.getY() > 66.0);
		assertTrue(helicopter.position().subtract(pilot.position()).horizontalDistance() < 8.0);
		assertTrue(onClient(helicopter).isCompanionModeActive());
		assertTrue(client.getSoundManager().getPlaying().stream().anyMatch(sound -> sound instanceof PrileTixEngineSound));

		// A fight on the way ends with the attacker's death (of any cause), and it follows him again.
		ServerPlayer raider = server.addPlayer("Raider");
		raider.setPos(20.5, 64, 20.5);
		// The raider hitting the owner puts the helicopter into combat. Generic damage that has
		// nothing to do with the helicopter still ends combat when it kills the raider, and
		// companion mode resumes.
		raider.attack(pilot);
		client.runTick();
		assertTrue(helicopter.isCombatModeActive());
		raider.hurtServer(level, level.damageSources().generic(), 100.0F);
		assertFalse(helicopter.isCombatModeActive());
		assertTrue(helicopter.isCompanionModeActive());

		// He boards another helicopter and leaves it on the ground: the first one stands down and lands.
		ThxEntityHelicopter other = helicopter(level, pilot, 30.5, 64, -3.5);
		// Boarding a second helicopter and getting out of it on the ground makes the first leave
		// companion mode and auto-hover; 150 ticks later it must be on the ground.
		pilot.interactOn(other, InteractionHand.MAIN_HAND);
		hold(client.options.keyShift, 2);
		assertNull(pilot.getVehicle());
		assertFalse(helicopter.isCompanionModeActive() || helicopter.isAutoHovering());
		client.runTicks(150);
		assertTrue(helicopter.onGround());
	}

	@Test
	void fleetCombatFightsTheAttackerUntilHisDeathIsConfirmed()
	{
		ServerPlayer raider = server.addPlayer("Raider");
		raider.setPos(0.5, 64, 8.5);
		ServerPlayer bystander = server.addPlayer("Bystander");
		ThxEntityHelicopter guard = helicopter(level, pilot, 30.5, 64, 0.5);
		ThxEntityHelicopter raiders = helicopter(level, raider, -60.5, 64, 8.5);
		ThxEntityHelicopter bystanders = helicopter(level, bystander, 10.5, 64, 30.5);
		// One attack on the pilot puts both the pilot's helicopter and the raider's own into
		// combat, but not the bystander's.
		raider.attack(pilot);
		assertTrue(guard.isCombatModeActive() && raiders.isCombatModeActive());
		assertFalse(bystanders.isCombatModeActive());
		// A kill confirmation for a random UUID, not the raider's, must leave combat running.
		guard.onCombatKillConfirmed(UUID.randomUUID());
		assertTrue(guard.isCombatModeActive());

		// Runs up to 200 ticks, stopping as soon as the raider dies, and records whether a rocket
		// owned by the guard existed on any of those ticks.
		boolean fired = false;
		for (int tick = 0; tick < 200 && raider.isAlive(); tick++)
		{
			client.runTick();
			fired |= all(level, ThxRocketEntity.class).stream().anyMatch(rocket -> rocket.getOwner() == guard);
		}
		assertTrue(fired && !raider.isAlive());
		assertFalse(guard.isCombatModeActive());
		client.runTicks(30);
		// After 30 more ticks no guard rocket younger than 25 ticks may exist, so firing stopped
		// within about 5 ticks of the death.
		assertTrue(all(level, ThxRocketEntity.class).stream().noneMatch(rocket -> rocket.getOwner() == guard && rocket.tickCount < 25));
	}

	@Test
	void aWeaponHitFromAnotherPlayerStartsAFightBackButNotFromTheOwner()
	{
		ServerPlayer raider = server.addPlayer("Raider");
		raider.setPos(20.5, 64, 0.5);
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 0.5, 64, 10.5);
		// A hit from a rocket owned by the helicopter's own owner must not start combat.
		fireAt(helicopter, ModEntities.ROCKET.get(), pilot);
		assertFalse(helicopter.isCombatModeActive());
		fireAt(helicopter, ModEntities.ROCKET.get(), raider);
		// The same hit with the raider as owner does start it, and 40 ticks later the raider has
		// lost health.
		assertTrue(helicopter.isCombatModeActive());
		client.runTicks(40);
		assertTrue(raider.getHealth() < raider.getMaxHealth());
	}

	@Test
	void combatReachingAPilotInBuilderModeTurnsItOff()
	{
		ServerPlayer raider = server.addPlayer("Raider");
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 0.5, 64, 10.5);
		// The pilot boards and presses use once, which turns Builder Mode on.
		pilot.interactOn(helicopter, InteractionHand.MAIN_HAND);
		client.runTick();
		hold(client.options.keyUse, 1);
		client.runTick();
		fireAt(helicopter, ModEntities.ROCKET.get(), raider);
		// The raider's rocket makes the pilot's client show the warning, the helicopter itself
		// does not go into combat mode, and the pilot can fire rockets again right after.
		assertTrue(told(client.player, "Combat detected! Builder Mode disabled."));
		assertFalse(helicopter.isCombatModeActive());
		hold(client.options.keyAttack, 2);
		client.runTick();
		assertTrue(all(level, ThxRocketEntity.class).stream().anyMatch(rocket -> rocket.getOwner() == pilot));
	}

	@Test
	void findMeBringsTheNearestOwnedHelicopterOrSaysWhyNot()
	{
		// With no helicopter of his in a loaded chunk the command returns 0 and gives that reason.
		assertEquals(0, findMe(pilot));
		assertTrue(told(pilot, "No helicopter of yours could be found in a loaded chunk."));

		// A helicopter 100 blocks away is reported with its distance. Over 400 ticks it flies in,
		// leaves findme mode and lands within 6 blocks of him.
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 100.5, 64, 0.5);
		assertEquals(1, findMe(pilot));
		assertTrue(told(pilot, "I'm on my way, 100 blocks!"));
		client.runTicks(400);
		assertFalse(helicopter.isFindMeModeActive());
		assertTrue(helicopter.onGround() && helicopter.distanceTo(pilot) < 6.0F);

		// While someone else flies it, the reason is given and it stays where it is.
		ServerPlayer raider = server.addPlayer("Raider");
		// While another player rides it, the command refuses and names the rider, and 20 ticks
		// later the helicopter has not moved.
		raider.startRiding(helicopter);
		Vec3 parked = helicopter.position();
		assertEquals(0, findMe(pilot));
		assertTrue(told(pilot, "being flown by Raider"));
		client.runTicks(20);
		assertEquals(parked, helicopter.position());
		raider.stopRiding();
		helicopter.discard();

		// From the nether it comes over at once, 5 blocks above him.
		ServerLevel nether = server.getLevel(Level.NETHER);
		ThxEntityHelicopter away = helicopter(nether, pilot, 10, 32, 10);
		assertEquals(1, findMe(pilot));
		assertTrue(told(pilot, "I'm on my way, 0 blocks!"));
		assertTrue(away.isRemoved());
		ThxEntityHelicopter relocated = all(level, ThxEntityHelicopter.class).stream().filter(h -> !h.isRemoved()).findFirst().orElseThrow();
		assertEquals(away.getTailNumber(), relocated.getTailNumber());
		assertEquals(pilot.getY() + 5.0, relocated.getY(), 1.0E-6);

		// From the server console, which is no player, the command returns 0 and answers on the
		// console.
		assertEquals(0, server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/thxhelicoptermod findme"));
		assertFalse(server.consoleMessages.isEmpty());
	}

	@Test
	void explosionsSpareThePassengersOfAFlyingHelicopter()
	{
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 0.5, 80, 0.5);
		pilot.startRiding(helicopter);
		Pig pig = EntityType.PIG.create(level);
		level.addFreshEntity(pig);
		pig.startRiding(helicopter);
		ServerPlayer bystander = server.addPlayer("Bystander");
		bystander.setPos(4.5, 80, 0.5);
		client.runTick();
		Vec3 seat = pilot.position().subtract(helicopter.position());
		// The blast centre is 3 blocks east of the helicopter and 1 block from the bystander. The
		// two riders, the pilot and a pig, keep full health while the bystander is hurt.
		level.explode(null, 3.5, 80, 0.5, 4.0F, false, Level.ExplosionInteraction.NONE);
		assertEquals(pilot.getMaxHealth(), pilot.getHealth());
		assertEquals(pig.getMaxHealth(), pig.getHealth());
		assertTrue(bystander.getHealth() < bystander.getMaxHealth());
		client.runTick();
		// A tick later the pilot sits at the same offset from the helicopter as before, so the
		// blast did not push him out of his seat.
		assertEquals(seat, pilot.position().subtract(helicopter.position()));
	}

	@Test
	void aPlayerWhoDiesRidingRespawnsOnFoot()
	{
		ThxEntityHelicopter helicopter = helicopter(level, pilot, 0.5, 80, 0.5);
		pilot.startRiding(helicopter);
		// Lethal damage leaves the dead player still riding; only the respawn takes him off, and
		// he comes back on the ground at y 64.
		pilot.hurtServer(level, level.damageSources().generic(), 100.0F);
		assertSame(helicopter, pilot.getVehicle());
		server.respawn(pilot);
		assertNull(pilot.getVehicle());
		assertEquals(64.0, pilot.getY(), 1.0E-6);
	}
}
