/*
 * Deferred item register for the mod's namespace, holding one item: helicopter_icon, a
 * ThxItemHelicopter that stacks to 1.
 */
package com.priletix.thxhelicoptermodremastered;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "thxhelicoptermodremastered");

    /**
     * The id passed to setId repeats the namespace and name given to register, so both must be
     * changed together.
     */
    public static final DeferredHolder<Item, Item> HELICOPTER_ICON =
            ITEMS.register("helicopter_icon", () -> new ThxItemHelicopter(new Item.Properties()
                    .setId(ResourceKey.create(Registries.ITEM,
                            Identifier.fromNamespaceAndPath("thxhelicoptermodremastered", "helicopter_icon")
                    ))
                    .stacksTo(1)));
}
