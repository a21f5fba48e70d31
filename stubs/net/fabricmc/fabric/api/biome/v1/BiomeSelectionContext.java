// Stand-in for Fabric API's BiomeSelectionContext: a biome and the dimension it generates in.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.Identifier;

public record BiomeSelectionContext(Identifier biome, Identifier dimension) {
}
