// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, wheat as a crop and grass.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	public static final Block AIR = new Block(BlockBehaviour.Properties.of());
	public static final Block DEEPSLATE_DIAMOND_ORE = new Block(BlockBehaviour.Properties.of());
	public static final Block SMITHING_TABLE = new Block(BlockBehaviour.Properties.of());
	public static final Block WHEAT = new CropBlock(BlockBehaviour.Properties.of());
	public static final Block SHORT_GRASS = new TallGrassBlock(BlockBehaviour.Properties.of());
	public static final Block TALL_GRASS = new Block(BlockBehaviour.Properties.of());
}
