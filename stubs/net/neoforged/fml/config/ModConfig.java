// NeoForge 21.11 stand-in: a config spec with its type and file name.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String fileName) {
	public enum Type {
		COMMON, CLIENT, SERVER, LOCAL
	}

	public ModConfigSpec getSpec() { return spec; }

	public String getFileName() { return fileName; }
}
