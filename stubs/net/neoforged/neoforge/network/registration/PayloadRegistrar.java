// NeoForge 21.11 stand-in: registers payload codecs and handlers; delivers a payload by
// encoding it into a ByteBuf, decoding it and calling the receiving side's handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	/** Payloads by id; the server-bound and client-bound ones. */
	public static final Map<Identifier, Entry<?>> TO_SERVER = new HashMap<>();
	public static final Map<Identifier, Entry<?>> TO_CLIENT = new HashMap<>();
	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
			StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
		TO_SERVER.put(type.id(), new Entry<>(codec, handler));
		return this;
	}

	/** The client's handler comes later, from RegisterClientPayloadHandlersEvent. */
	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
			StreamCodec<? super ByteBuf, T> codec) {
		TO_CLIENT.put(type.id(), new Entry<>(codec, null));
		return this;
	}

	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void deliver(Map<Identifier, Entry<?>> side, T payload,
			Player receiver, Consumer<Runnable> mainThread) {
		Entry<T> entry = (Entry<T>) side.get(payload.type().id());
		if (entry == null || entry.handler == null)
			throw new IllegalStateException("No handler registered for payload " + payload.type().id());
		// Unlike NeoForge, which sends the payload over the connection to the other side, this
		// stub encodes it into a plain ByteBuf and decodes it again in the same process before
		// calling the receiving handler.
		ByteBuf buffer = Unpooled.buffer();
		entry.codec.encode(buffer, payload);
		T decoded = entry.codec.decode(buffer);
		entry.handler.handle(decoded, new IPayloadContext() {
			@Override
			public Player player() { return receiver; }

			@Override
			public CompletableFuture<Void> enqueueWork(Runnable task) {
				CompletableFuture<Void> done = new CompletableFuture<>();
				mainThread.accept(() -> {
					task.run();
					done.complete(null);
				});
				return done;
			}
		});
	}

	public static class Entry<T> {
		final StreamCodec<? super ByteBuf, T> codec;
		IPayloadHandler<T> handler;

		Entry(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
			this.codec = codec;
			this.handler = handler;
		}

		public void setHandler(IPayloadHandler<T> handler) { this.handler = handler; }
	}
}
