// Minecraft 1.21.11 stand-in: the example start. It loads the mods as a client, starts the
// server, joins player "Pilot" holding the helicopter item, places and boards it, holds jump for 20 ticks and prints
// what happened.
package net.minecraft.client.main;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Main {
	/**
	 * Takes no notice of args and runs a fixed scripted session without a window, unlike
	 * Minecraft's Main, which parses its arguments and opens the game.
	 */
	public static void main(String[] args) {
		String mod = "thxhelicoptermodremastered";
		ModLoader.load(Dist.CLIENT, Path.of("run"));
		MinecraftServer server = new MinecraftServer();
		ServerPlayer pilot = server.addPlayer("Pilot");
		pilot.getInventory().setItem(0, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(mod, "helicopter_icon"))));
		Minecraft client = Minecraft.join(server, pilot);
		client.runTick();

		pilot.setXRot(45.0F);
		System.out.println("Pilot uses the helicopter item looking at the ground: " + pilot.useItem(InteractionHand.MAIN_HAND));
		Object helicopterType = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath(mod, "helicopter"));
		Entity helicopter = server.overworld().getEntities().stream().filter(e -> e.getType() == helicopterType).findFirst()
				.orElseThrow(() -> new IllegalStateException("No helicopter was placed"));
		client.runTick();
		System.out.printf("%s stands at %s; its height is y=%.2f%n", helicopter.getName().getString(), helicopter.position(), helicopter.getY());

		System.out.println("Pilot right-clicks it: " + pilot.interactOn(helicopter, InteractionHand.MAIN_HAND)
				+ ", riding it: " + (pilot.getVehicle() == helicopter));
		client.options.keyJump.setDown(true);
		client.runTicks(20);
		client.options.keyJump.setDown(false);
		client.runTick();
		System.out.printf("After holding ascend for 20 ticks its height is y=%.2f (server) / y=%.2f (client)%n",
				helicopter.getY(), client.level.getEntity(helicopter.getId()).getY());
		for (Component message : pilot.messages)
			System.out.println("Pilot was told: " + message.getString());
	}
}
