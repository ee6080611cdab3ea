// NeoForge 21.11 stand-in: posted once the mods are constructed and registered.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
