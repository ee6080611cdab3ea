// NeoForge 21.11 stand-in: posted on the client so mods give client-bound payloads their handlers.
package net.neoforged.neoforge.client.network.event;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterClientPayloadHandlersEvent extends Event {
	@SuppressWarnings("unchecked")
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, IPayloadHandler<T> handler) {
		PayloadRegistrar.Entry<T> entry = (PayloadRegistrar.Entry<T>) PayloadRegistrar.TO_CLIENT.get(type.id());
		if (entry == null)
			throw new IllegalStateException("Payload " + type.id() + " was not registered with playToClient");
		entry.setHandler(handler);
	}
}
