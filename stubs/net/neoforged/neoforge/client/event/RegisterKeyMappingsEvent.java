// NeoForge 21.11 stand-in: posted on the client so mods add their key mappings.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	public void register(KeyMapping mapping) { KeyMapping.ALL.put(mapping.getName(), mapping); }
}
