// Minecraft 1.21.11 stand-in: codecs for plain values on a netty ByteBuf.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Float> FLOAT = new StreamCodec<>() {
		@Override
		public Float decode(ByteBuf buffer) { return buffer.readFloat(); }

		@Override
		public void encode(ByteBuf buffer, Float value) { buffer.writeFloat(value); }
	};

	StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
		@Override
		public Boolean decode(ByteBuf buffer) { return buffer.readBoolean(); }

		@Override
		public void encode(ByteBuf buffer, Boolean value) { buffer.writeBoolean(value); }
	};
}
