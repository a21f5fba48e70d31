// Stand-in for Minecraft's GenerationStep: the steps of world generation the mod adds to.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
	public enum Decoration {
		UNDERGROUND_ORES
	}
}
