// Stand-in for Minecraft's RecipeManager: the recipes in the loaded data, data/<namespace>/recipe/<path>.json.
package net.minecraft.world.item.crafting;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class RecipeManager {
	public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
		Identifier id = key.identifier();
		// Only checks that the JSON file exists, and the recipe it returns is empty.
		if (RecipeManager.class.getResource("/data/" + id.namespace() + "/recipe/" + id.path() + ".json") == null) {
			return Optional.empty();
		}
		return Optional.of(new RecipeHolder<>(key, new Recipe<Object>() {
		}));
	}
}
