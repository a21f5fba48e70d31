// Stand-in for Minecraft's TallGrassBlock: short grass, which bone meal grows into two blocks of tall grass when the block above is free.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class TallGrassBlock extends Block implements BonemealableBlock {
	public TallGrassBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) {
		return level.getBlockState(pos.offset(0, 1, 0)).is(Blocks.AIR);
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
		level.setBlock(pos, Blocks.TALL_GRASS.defaultBlockState(), 2);
		level.setBlock(pos.offset(0, 1, 0), Blocks.TALL_GRASS.defaultBlockState(), 2);
	}
}
