// Stand-in for Minecraft's CropBlock: a crop aging 0 to 7; bone meal adds 2 to 5.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block implements BonemealableBlock {
	public CropBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	public int getMaxAge() {
		return 7;
	}

	public int getAge(BlockState state) {
		return state.age();
	}

	/**
	 * Unchecked, and a new record on each call; Minecraft reuses cached states and throws for ages
	 * outside 0 to 7.
	 */
	public BlockState getStateForAge(int age) {
		return new BlockState(this, age);
	}

	@Override
	public boolean isValidBonemealTarget(Level level, BlockPos pos, BlockState state) {
		return getAge(state) < getMaxAge();
	}

	@Override
	public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
		level.setBlock(pos, getStateForAge(Math.min(getMaxAge(), getAge(state) + 2 + random.nextInt(4))), 2);
	}
}
