// Minecraft 1.21.11 stand-in: the synced value kinds the mod uses.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
	public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>(String.class);
	public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>(Float.class);
	public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>(Boolean.class);
}
