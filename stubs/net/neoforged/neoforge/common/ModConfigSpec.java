// NeoForge 21.11 stand-in: typed config values with defaults, read from and written to a TOML file with night-config.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

	/** Reads every value from the file (a missing or invalid one takes its default) and writes the file back whole. */
	public void load(Path file) {
		try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
			Files.createDirectories(file.getParent());
			if (Files.exists(file))
				config.load();
			for (ConfigValue<?> value : values)
				value.read(config);
			config.save();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static class Builder {
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private String comment = "";

		public Builder comment(String... lines) {
			comment = String.join("\n", lines);
			return this;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			comment = "";
			return value;
		}

		public BooleanValue define(String path, boolean defaultValue) {
			return add(new BooleanValue(path, defaultValue, comment));
		}

		public IntValue defineInRange(String path, int defaultValue, int min, int max) {
			return add(new IntValue(path, defaultValue, comment, min, max));
		}

		public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
			return add(new DoubleValue(path, defaultValue, comment, min, max));
		}

		public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
	}

	public static class ConfigValue<T> {
		private final String path;
		private final T defaultValue;
		private final String comment;
		private final Function<Object, T> parse;
		private T value;

		ConfigValue(String path, T defaultValue, String comment, Function<Object, T> parse) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.comment = comment;
			this.parse = parse;
		}

		public T get() {
			if (value == null)
				throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
			return value;
		}

		void read(CommentedConfig config) {
			T parsed = parse.apply(config.get(path));
			value = parsed != null ? parsed : defaultValue;
			config.set(path, value);
			if (!comment.isEmpty())
				config.setComment(path, " " + comment.replace("\n", "\n "));
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(String path, boolean defaultValue, String comment) {
			super(path, defaultValue, comment, raw -> raw instanceof Boolean b ? b : null);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(String path, int defaultValue, String comment, int min, int max) {
			super(path, defaultValue, comment,
					raw -> raw instanceof Integer || raw instanceof Long ? inRange(((Number) raw).intValue(), min, max) : null);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(String path, double defaultValue, String comment, double min, double max) {
			super(path, defaultValue, comment, raw -> raw instanceof Number n ? inRange(n.doubleValue(), min, max) : null);
		}
	}

	/**
	 * An out-of-range value becomes null here, so read falls back to the default, whereas NeoForge
	 * clamps it to the nearest bound.
	 */
	private static <N extends Comparable<N>> N inRange(N value, N min, N max) {
		return value.compareTo(min) >= 0 && value.compareTo(max) <= 0 ? value : null;
	}
}
