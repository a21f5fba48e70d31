// Stand-in for Fabric Loader: reads each fabric.mod.json on the classpath and starts its main entrypoints.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	private static boolean launched;

	/**
	 * The host's part: loads the mods, once, calling each main entrypoint's onInitialize().
	 */
	public static synchronized void launch() {
		if (launched) {
			return;
		}
		launched = true;
		try {
			Enumeration<URL> files = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
			while (files.hasMoreElements()) {
				try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
					JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
					if (entrypoints != null && entrypoints.has("main")) {
						// Each entry must be a plain class name of a ModInitializer with a
						// no-argument constructor, whereas Fabric also accepts object entries and
						// field or method references.
						for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
							((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
						}
					}
				}
			}
		} catch (IOException | ReflectiveOperationException exception) {
			throw new IllegalStateException("Could not load the mods", exception);
		}
	}
}
