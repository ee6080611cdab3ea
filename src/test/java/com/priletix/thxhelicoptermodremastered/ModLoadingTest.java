/*
 * Checks that loading the mod registered its item, entity types, sound, key mappings, model
 * layers, renderers, payloads, command and config screen, and that an edited config file is read
 * back on reload. A second test renders a rocket and a missile and checks that each is drawn
 * facing its motion.
 */
package com.priletix.thxhelicoptermodremastered;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.RecordingSubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.hurtingprojectile.AbstractHurtingProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class ModLoadingTest extends GameTestBase
{
	private static Identifier id(String path)
	{
		return Identifier.fromNamespaceAndPath(PrileTixModRemastered.MODID, path);
	}

	@Test
	void theModLoadsWithEverythingRegistered() throws Exception
	{
		// The item stacks to 1. The sizes checked are the helicopter's width of 2.2 and the
		// rocket's and missile's heights of 1.1 and 1.5.
		Item item = BuiltInRegistries.ITEM.getValue(id("helicopter_icon"));
		assertInstanceOf(ThxItemHelicopter.class, item);
		assertEquals(1, item.getDefaultMaxStackSize());
		EntityType<?> helicopter = BuiltInRegistries.ENTITY_TYPE.getValue(id("helicopter"));
		assertEquals(2.2F, helicopter.getWidth());
		assertEquals(1.1F, BuiltInRegistries.ENTITY_TYPE.getValue(id("rocket")).getHeight());
		assertEquals(1.5F, BuiltInRegistries.ENTITY_TYPE.getValue(id("missile")).getHeight());
		assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(id("helicopter.engine")));
		for (String key : new String[] {"descend", "altitude_hold", "pitch_lock", "free_look", "missile_toggle", "cruise_control"})
			assertTrue(KeyMapping.ALL.containsKey("key.thxhelicoptermodremastered." + key), key);
		assertTrue(EntityRenderers.LAYER_DEFINITIONS.keySet().containsAll(java.util.List.of(thx_helicopter.LAYER_LOCATION, ThxRocketModel.LAYER_LOCATION, ThxMissileModel.LAYER_LOCATION)));
		assertTrue(EntityRenderers.PROVIDERS.keySet().containsAll(java.util.List.of(helicopter, ModEntities.ROCKET.get(), ModEntities.MISSILE.get())));
		// Four payloads are registered from client to server and one from server to client.
		for (String payload : new String[] {"fire_rocket", "fire_missile", "tilt_sync", "collision_damage"})
			assertTrue(PayloadRegistrar.TO_SERVER.containsKey(id(payload)), payload);
		assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(ThxNetwork.BuilderModeForceDisablePacket.TYPE.id()));
		assertNotNull(server.getCommands().getDispatcher().getRoot("thxhelicoptermod").getChild("findme"));
		ModContainer container = ModLoader.getContainer(PrileTixModRemastered.MODID);
		IConfigScreenFactory screens = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
		// The config screen factory must build a ConfigurationScreen for this same container.
		assertEquals(container, ((ConfigurationScreen) screens.createScreen(container, null)).getMod());

		// The config file was written with its defaults; an edited value reaches Config on reload.
		Path file = ModLoader.configDir().resolve("thxhelicoptermodremastered-local.toml");
		String defaults = Files.readString(file);
		// The default rotor speed is 70; writing 35 into the file and reloading must change the
		// field, so Config is refreshed from the file.
		assertEquals(70, Config.rotorSpeedPercent);
		try
		{
			Files.writeString(file, defaults.replace("rotor_speed_percent = 70", "rotor_speed_percent = 35")
					.replace("missile_blast_power = 12.0", "missile_blast_power = 99.0"));
			ModLoader.reloadConfigs();
			assertEquals(35, Config.rotorSpeedPercent);
			// Out of its range (1 to 50), the value falls back to the default.
			assertEquals(12.0, Config.missileBlastPower);
		}
		finally
		{
			// Writing the defaults back and reloading in finally keeps a failed assertion from
			// leaving the edited file behind.
			Files.writeString(file, defaults);
			ModLoader.reloadConfigs();
		}
	}

	@Test
	void rocketsAndMissilesAreDrawnTurnedToTheirMotion()
	{
		// All three components are non-zero, so both the yaw and the pitch of the drawn pose are
		// tested.
		Vec3 motion = new Vec3(0.9, 1.5, 1.2);
		for (EntityType<? extends AbstractHurtingProjectile> type : java.util.List.of(ModEntities.ROCKET.get(), ModEntities.MISSILE.get()))
		{
			AbstractHurtingProjectile projectile = type.create(level);
			projectile.setPos(10, 80, 10);
			projectile.setDeltaMovement(motion);
			level.addFreshEntity(projectile);
		}
		// One client tick brings both projectiles to the client, and the frame must hold exactly
		// two models.
		client.tick();
		RecordingSubmitNodeCollector frame = client.getEntityRenderDispatcher().renderFrame(client.level, 1.0F);
		assertEquals(2, frame.models.size());
		for (RecordingSubmitNodeCollector.ModelSubmit submit : frame.models)
		{
			// The model's nose points along -Z; drawn, it points along the motion.
			Vector3f nose = submit.pose().transformDirection(new Vector3f(0, 0, -1)).normalize();
			// Each axis must match the unit motion within 1e-4; for x that is 0.9 / sqrt(0.81 +
			// 2.25 + 1.44) = 0.9 / 2.121, about 0.424.
			assertEquals(motion.normalize().x, nose.x, 1.0E-4);
			assertEquals(motion.normalize().y, nose.y, 1.0E-4);
			assertEquals(motion.normalize().z, nose.z, 1.0E-4);
		}
	}
}
