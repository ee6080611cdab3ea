// Minecraft 1.21.11 stand-in: attributes per entity type, vanilla ones built in, mod ones put by EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
	private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

	public static AttributeSupplier getSupplier(EntityType<?> type) {
		if (SUPPLIERS.isEmpty()) {
			SUPPLIERS.put(EntityType.PLAYER, new AttributeSupplier(20.0));
			SUPPLIERS.put(EntityType.PIG, new AttributeSupplier(10.0));
		}
		return SUPPLIERS.get(type);
	}

	public static void put(EntityType<?> type, AttributeSupplier supplier) {
		getSupplier(type);
		SUPPLIERS.put(type, supplier);
	}
}
