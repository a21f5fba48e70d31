// Stand-in for Minecraft's CompoundTag: named values, as item custom data holds them.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {
	private final Map<String, Object> values = new HashMap<>();

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		copy.values.putAll(values);
		return copy;
	}

	public void putLong(String key, long value) {
		values.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public Optional<Long> getLong(String key) {
		// Only a stored long counts, whereas Minecraft reads any numeric tag as a long.
		return values.get(key) instanceof Long value ? Optional.of(value) : Optional.empty();
	}

	public Optional<Boolean> getBoolean(String key) {
		return values.get(key) instanceof Boolean value ? Optional.of(value) : Optional.empty();
	}
}
