// NeoForge 21.11 stand-in: sends a payload from the server to a player's client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
	/** Reaches the stand-in client when it is joined as that player; other players have no client. */
	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		Minecraft client = Minecraft.getInstance();
		if (client != null && client.getServerPlayer() == player)
			PayloadRegistrar.deliver(PayloadRegistrar.TO_CLIENT, payload, client.player, client::execute);
	}
}
