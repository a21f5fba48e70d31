// Stand-in for Fabric API's BiomeSelectors.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public final class BiomeSelectors {
	public static Predicate<BiomeSelectionContext> foundInOverworld() {
		// Compares one dimension id, whereas Fabric asks whether the overworld can generate the
		// biome.
		return context -> context.dimension().equals(Identifier.withDefaultNamespace("overworld"));
	}
}
