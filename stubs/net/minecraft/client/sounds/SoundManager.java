// Minecraft 1.21.11 stand-in: plays sounds that a sounds.json names, ticks the tickable ones until they stop.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.Identifier;

public class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();

	/** A sound whose event no assets/<namespace>/sounds.json defines is not played, as in the game. */
	public void play(SoundInstance sound) {
		if (isKnown(sound.getLocation()))
			playing.add(sound);
	}

	public List<SoundInstance> getPlaying() { return List.copyOf(playing); }

	public void tick() {
		for (SoundInstance sound : List.copyOf(playing))
			if (sound instanceof TickableSoundInstance tickable && !tickable.isStopped())
				tickable.tick();
		playing.removeIf(sound -> sound instanceof TickableSoundInstance tickable && tickable.isStopped());
	}

	private static boolean isKnown(Identifier location) {
		try (InputStream in = SoundManager.class.getResourceAsStream("/assets/" + location.getNamespace() + "/sounds.json")) {
			return in != null && new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"" + location.getPath() + "\"");
		} catch (IOException e) {
			return false;
		}
	}
}
