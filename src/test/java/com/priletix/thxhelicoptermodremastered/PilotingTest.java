/*
 * Flies a helicopter through the client's key mappings and checks both the client copy and what
 * the server learns from it. The tests cover climbing and sinking, Altitude Hold, tilt, turning
 * with the view and Free Look, Pitch Lock, Cruise Control, weapons and Builder Mode, wall hits,
 * and the drawn model and cockpit textures. Before each test the pilot boards a helicopter at
 * (0.5, 64, 3.5), and the fields keep the server entity and its client copy so the two can be
 * compared. Keys are held for a count of ticks through hold or press, and time passes only through
 * runTicks.
 */
package com.priletix.thxhelicoptermodremastered;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.joml.Vector3f;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RecordingSubmitNodeCollector;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;

class PilotingTest extends GameTestBase
{
	/**
	 * The server entity, and its client copy found by entity id after one tick; both are set anew
	 * before each test.
	 */
	private ThxEntityHelicopter helicopter;
	private ThxEntityHelicopter seen;

	@BeforeEach
	void board()
	{
		helicopter = helicopter(level, pilot, 0.5, 64, 3.5);
		pilot.interactOn(helicopter, InteractionHand.MAIN_HAND);
		client.runTick();
		seen = onClient(helicopter);
	}

	private void press(KeyMapping key)
	{
		hold(key, 1);
	}

	/**
	 * Returns the first playing engine sound, or null when none is playing; each call searches
	 * again.
	 */
	private PrileTixEngineSound engineSound()
	{
		for (SoundInstance sound : client.getSoundManager().getPlaying())
			if (sound instanceof PrileTixEngineSound engine)
				return engine;
		return null;
	}

	@Test
	void climbingTurnsTheRotorsAndEngineAndAltitudeHoldKeepsTheHeight() throws Exception
	{
		hold(client.options.keyJump, 10);
		// After 10 ticks of climbing the sound and its volume and pitch are sampled. 30 more ticks
		// must raise both while the rotors turn faster than half speed.
		PrileTixEngineSound first = engineSound();
		float earlyVolume = engineSound().getVolume();
		float earlyPitch = engineSound().getPitch();
		hold(client.options.keyJump, 30);
		assertTrue(seen.getY() > 70.0, "client height " + seen.getY());
		assertTrue(helicopter.getY() > 70.0, "server height " + helicopter.getY());
		assertTrue(engineSound().getVolume() > earlyVolume && engineSound().getPitch() > earlyPitch);
		assertTrue(seen.getRotorSpeedRatio() > 0.5F && seen.getMainRotorAngle() != 0.0F);

		// Released without Altitude Hold, it sinks.
		double released = seen.getY();
		// With no input and no Altitude Hold, 20 ticks must lose more than half a block.
		client.runTicks(20);
		assertTrue(seen.getY() < released - 0.5);
		press(ThxKeyBindings.ALTITUDE_HOLD);
		assertTrue(told(client.player, "Altitude Hold: ON"));
		// 10 ticks let the hold settle before the height is taken; over the next 20 it may drift
		// by at most 0.05.
		client.runTicks(10);
		double held = seen.getY();
		client.runTicks(20);
		assertEquals(held, seen.getY(), 0.05);

		// Once the pilot is out and the rotor has spooled down, the engine sound stops by itself.
		press(ThxKeyBindings.ALTITUDE_HOLD);
		client.runTicks(120);
		pilot.stopRiding();
		client.runTicks(60);
		assertEquals(null, engineSound());

		// Starting another helicopter's engine lets go of the stopped sound.
		pilot.interactOn(helicopter(level, pilot, 10.5, 64, 3.5), InteractionHand.MAIN_HAND);
		hold(client.options.keyJump, 5);
		// The private ACTIVE_ENGINE_SOUNDS map is read by reflection; it must no longer hold the
		// old sound and must hold the new one.
		Field sounds = PrileTixClientSounds.class.getDeclaredField("ACTIVE_ENGINE_SOUNDS");
		sounds.setAccessible(true);
		assertFalse(((Map<?, ?>) sounds.get(null)).containsValue(first));
		assertTrue(((Map<?, ?>) sounds.get(null)).containsValue(engineSound()));
	}

	@Test
	void forwardStickTiltsTheNoseDownAndFliesWhereThePilotLooks()
	{
		hold(client.options.keyJump, 15);
		// Thirty ticks of forward bring the tilt to -20 degrees and the cyclic pitch below zero.
		// At yaw 0 it moves along +Z past z 10 while x stays at 0.5.
		client.options.keyUp.setDown(true);
		client.runTicks(30);
		assertEquals(-20.0F, seen.getTiltPitch(1.0F), 0.01);
		assertTrue(seen.getCyclicPitch() < 0.0F);
		assertTrue(seen.getZ() > 10.0 && Math.abs(seen.getX() - 0.5) < 0.01);
		// The server takes the pilot's tilt from TiltSync.
		server.tick();
		// After one server tick the server's tilt equals the client's.
		assertEquals(seen.getTiltPitch(1.0F), helicopter.getTiltPitch(1.0F));
		client.options.keyUp.setDown(false);

		// It turns with his view, but not with Free Look on.
		pilot.setYRot(90.0F);
		client.runTicks(15);
		assertEquals(90.0F, seen.getYRot(), 0.01);
		press(ThxKeyBindings.FREE_LOOK);
		pilot.setYRot(0.0F);
		client.runTicks(15);
		assertEquals(90.0F, seen.getYRot(), 0.01);
	}

	@Test
	void pitchLockKeepsTheTiltAndCruiseControlKeepsTheSpeed()
	{
		hold(client.options.keyJump, 15);
		hold(client.options.keyUp, 30);
		// With Pitch Lock on, the -20 tilt stays after the key is released; turning it off lets
		// the tilt return to 0 within 20 ticks.
		press(ThxKeyBindings.PITCH_LOCK);
		client.runTicks(20);
		assertEquals(-20.0F, seen.getTiltPitch(1.0F), 0.01);
		press(ThxKeyBindings.PITCH_LOCK);
		client.runTicks(20);
		assertEquals(0.0F, seen.getTiltPitch(1.0F), 0.01);

		hold(client.options.keyUp, 30);
		// The horizontal speed at the moment Cruise Control is turned on must hold within 0.02 for
		// 40 ticks with no key down.
		double speed = seen.getDeltaMovement().horizontalDistance();
		press(ThxKeyBindings.CRUISE_CONTROL);
		client.runTicks(40);
		assertEquals(speed, seen.getDeltaMovement().horizontalDistance(), 0.02);
		assertTrue(told(client.player, "Cruise Control: ON"));
	}

	@Test
	void attackFiresRocketsOrMissilesButNothingInBuilderMode()
	{
		hold(client.options.keyJump, 15);
		// Fixed counts for fixed hold lengths pin the fire rate: 20 ticks of attack give 4
		// rockets, and after the toggle 41 ticks give 2 missiles and no more rockets.
		hold(client.options.keyAttack, 20);
		client.runTick();
		assertEquals(4, all(level, ThxRocketEntity.class).size());

		press(ThxKeyBindings.MISSILE_TOGGLE);
		hold(client.options.keyAttack, 41);
		client.runTick();
		assertEquals(2, all(level, ThxMissileEntity.class).size());
		assertEquals(4, all(level, ThxRocketEntity.class).size());

		// Use turns Builder Mode on. Holding forward then leaves height and motion exactly
		// unchanged, and 60 ticks of attack fire nothing.
		press(client.options.keyUse);
		assertTrue(told(client.player, "Builder Mode: ON"));
		double height = seen.getY();
		hold(client.options.keyUp, 10);
		hold(client.options.keyAttack, 60);
		client.runTick();
		assertEquals(2, all(level, ThxMissileEntity.class).size());
		assertEquals(height, seen.getY(), 1.0E-6);
		assertEquals(0.0, seen.getDeltaMovement().length(), 1.0E-6);
		// The server refuses fire packets in Builder Mode too.
		ThxNetwork.sendFireRocket();
		client.runTick();
		assertEquals(4, all(level, ThxRocketEntity.class).size());
	}

	@Test
	void flyingIntoAWallAtSpeedDamagesTheHelicopterOncePerHit()
	{
		// A stone wall 8 wide and 7 high at z 30 stands across the forward path.
		for (int x = -3; x <= 4; x++)
			for (int y = 64; y <= 70; y++)
				level.setBlockAndUpdate(new BlockPos(x, y, 30), Blocks.STONE.defaultBlockState());
		hold(client.options.keyJump, 5);
		client.options.keyUp.setDown(true);
		client.runTicks(60);
		// Sixty ticks of pushing into it count one 10 percent hit. The client copy stops at least
		// 1.1 short of z 30, within 0.01, and 1.1 is half the helicopter's 2.2 width.
		assertEquals(10.0F, helicopter.getDamagePercent());
		assertTrue(seen.getZ() < 30.0 - 1.1 + 0.01);
		client.options.keyUp.setDown(false);
	}

	/**
	 * Snapshots the uploaded pixels behind each quad drawn for the client helicopter, in drawing
	 * order, so two frames can be compared texture by texture. clone keeps each snapshot from
	 * changing when the texture is updated later.
	 */
	private List<int[]> cockpitPixels(RecordingSubmitNodeCollector frame)
	{
		List<int[]> pixels = new ArrayList<>();
		for (RecordingSubmitNodeCollector.GeometrySubmit quad : frame.geometries)
			if (quad.entity() == seen)
				pixels.add(((DynamicTexture) client.getTextureManager().getTexture(quad.renderType().texture())).getUploadedPixels().clone());
		return pixels;
	}

	@Test
	void theFrameDrawsTurnedRotorsALeaningStickAndLiveCockpitTextures()
	{
		// Under his crosshair (his eyes are inside it), his own helicopter's name is not shown to its rider.
		helicopter.setCustomName(Component.literal("Pilot's Helicopter"));
		client.runTick();
		RecordingSubmitNodeCollector seated = client.getEntityRenderDispatcher().renderFrame(client.level, 1.0F);
		// The crosshair picks his own helicopter, yet no name tag is drawn; the seated frame draws
		// seven cockpit textures.
		assertEquals(seen, client.getEntityRenderDispatcher().crosshairPickEntity);
		assertTrue(seated.nameTags.isEmpty());
		List<int[]> before = cockpitPixels(seated);
		assertEquals(7, before.size());
		// The cockpit quads carry no overlay, so they are not tinted red as a hurt entity is.
		for (RecordingSubmitNodeCollector.GeometrySubmit quad : seated.geometries)
			assertEquals(Collections.nCopies(4, OverlayTexture.NO_OVERLAY), quad.overlays());
		// Damage, climbing, holding left and forward, and turning to yaw 60 for 10 ticks give
		// every instrument something to change.
		helicopter.addExternalDamagePercent(level, 40.0F);
		hold(client.options.keyJump, 20);
		client.options.keyLeft.setDown(true);
		client.options.keyUp.setDown(true);
		pilot.setYRot(60.0F);
		client.runTicks(10);
		RecordingSubmitNodeCollector frame = client.getEntityRenderDispatcher().renderFrame(client.level, 1.0F);
		List<int[]> after = cockpitPixels(frame);
		// HUD, health bar, nav ball, radar, altimeter and compass change; the tail number stays.
		for (int i : new int[] {0, 1, 3, 5, 6})
			assertFalse(java.util.Arrays.equals(before.get(i), after.get(i)), "texture " + i);
		// Texture 2, the tail number, is unchanged and not blank.
		assertTrue(java.util.Arrays.equals(before.get(2), after.get(2)));
		assertTrue(java.util.Arrays.stream(after.get(2)).anyMatch(argb -> argb != 0));
		RecordingSubmitNodeCollector.ModelSubmit model = frame.models.stream().filter(submit -> submit.entity() == seen).findFirst().orElseThrow();
		// The drawn main rotor's Y rotation is the entity's rotor angle in radians.
		assertEquals(Math.toRadians(seen.getMainRotorAngle()), model.model().root().getChild("Main_Rotor").yRot, 1.0E-4);
		// Sliding left, it banks left: model +X (its left side) is drawn low, and the stick's tip leans left.
		double yaw = Math.toRadians(seen.getYRot());
		// side is the drawn +X axis. Projected on (cos yaw, sin yaw), the world direction of the
		// helicopter's left side, it must be positive, and its y must be below -0.1.
		Vector3f side = model.pose().transformPosition(1, 0, 0, new Vector3f()).sub(model.pose().transformPosition(-1, 0, 0, new Vector3f()));
		assertTrue(side.x * Math.cos(yaw) + side.z * Math.sin(yaw) > 0.0 && side.y < -0.1, "model left " + side);
		// The helicopter must really move left faster than 0.1 a tick, with the stick's Z rotation
		// positive.
		assertTrue(seen.getDeltaMovement().x * Math.cos(yaw) + seen.getDeltaMovement().z * Math.sin(yaw) > 0.1);
		assertTrue(model.model().root().getChild("Cyclic_Control").zRot > 0.0F);

		// Stepping out on the ground still holding left, his client draws the stick centred.
		client.options.keyUp.setDown(false);
		client.runTicks(100);
		pilot.stopRiding();
		client.runTicks(2);
		client.options.keyLeft.setDown(false);
		ModelPart stick = client.getEntityRenderDispatcher().renderFrame(client.level, 1.0F).models.stream().filter(submit -> submit.entity() == seen)
				.findFirst().orElseThrow().model().root().getChild("Cyclic_Control");
		assertEquals(0.0F, stick.zRot, 1.0E-6F);
		assertEquals(0.0F, stick.xRot, 1.0E-6F);

		// On foot, another's helicopter under his crosshair is named; looking away, it is not.
		ThxEntityHelicopter raider = helicopter(level, null, -40.5, 64, 0.5);
		raider.setCustomName(Component.literal("Raider's Helicopter"));
		pilot.setPos(-40.5, 64, -2.5);
		pilot.setYRot(0.0F);
		client.runTick();
		List<RecordingSubmitNodeCollector.NameTagSubmit> named = client.getEntityRenderDispatcher().renderFrame(client.level, 1.0F).nameTags;
		assertEquals(1, named.size());
		assertEquals(onClient(raider), named.get(0).entity());
		assertEquals("Raider's Helicopter", named.get(0).text().getString());
		// At yaw 180 he faces away, and no tag is drawn.
		pilot.setYRot(180.0F);
		client.runTick();
		assertTrue(client.getEntityRenderDispatcher().renderFrame(client.level, 1.0F).nameTags.isEmpty());
	}
}
