// Minecraft 1.21.11 stand-in: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Items {
	public static final Item SNOWBALL = new Item(new Item.Properties().stacksTo(16)
			.setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace("snowball"))));
}
