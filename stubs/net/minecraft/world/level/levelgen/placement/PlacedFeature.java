// Stand-in for Minecraft's PlacedFeature: a feature placed by data. World generation is not rebuilt.
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {
}
