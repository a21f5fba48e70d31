// Stand-in for Minecraft's BonemealableBlock: a block that bone meal grows.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BonemealableBlock {
	void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state);
}
