// Minecraft 1.21.11 stand-in: named values; getters return Optional as in 1.21.5+.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public void put(String key, Object value) { values.put(key, value); }

	public <T> Optional<T> get(String key, Class<T> type) {
		Object value = values.get(key);
		return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
	}

	public void putString(String key, String value) { put(key, value); }

	public Optional<String> getString(String key) { return get(key, String.class); }

	public boolean contains(String key) { return values.containsKey(key); }

	/**
	 * Only nested CompoundTags are copied, and other values are shared, while the game copies
	 * every tag.
	 */
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		values.forEach((key, value) -> copy.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
		return copy;
	}

	@Override
	public String toString() { return values.toString(); }
}
