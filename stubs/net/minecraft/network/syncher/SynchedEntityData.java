// Minecraft 1.21.11 stand-in: an entity's values that the server keeps and the client copies.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
	private static int nextId;
	private final Map<Integer, Object> values;

	private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }

	/**
	 * Ids here come from one counter shared by every class; the game counts them separately for
	 * each entity class hierarchy.
	 */
	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
		return new EntityDataAccessor<>(nextId++, serializer);
	}

	public <T> T get(EntityDataAccessor<T> accessor) {
		if (!values.containsKey(accessor.id()))
			throw new IllegalArgumentException("Data " + accessor.id() + " was not defined");
		return accessor.serializer().type().cast(values.get(accessor.id()));
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		get(accessor);
		values.put(accessor.id(), value);
	}

	/** The client's copy takes every value of the server's. */
	public void assignValues(SynchedEntityData from) { values.putAll(from.values); }

	public static class Builder {
		private final Map<Integer, Object> values = new HashMap<>();

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			values.put(accessor.id(), value);
			return this;
		}

		public SynchedEntityData build() { return new SynchedEntityData(values); }
	}
}
