// Stand-in for Fabric API's BiomeModifications: keeps the features added to biomes.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifications {
	private static final List<AddedFeature> ADDED_FEATURES = new ArrayList<>();

	public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> placedFeatureKey) {
		ADDED_FEATURES.add(new AddedFeature(selector, step, placedFeatureKey));
	}

	/**
	 * The host's part: the placed features added to this biome at this step.
	 */
	public static List<ResourceKey<PlacedFeature>> getFeatures(BiomeSelectionContext biome, GenerationStep.Decoration step) {
		return ADDED_FEATURES.stream().filter(added -> added.step() == step && added.selector().test(biome)).map(AddedFeature::key).toList();
	}

	private record AddedFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step, ResourceKey<PlacedFeature> key) {
	}
}
