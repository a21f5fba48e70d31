// Stand-in for Minecraft's BlockPos: a block's position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int x, int y, int z) {
	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	/**
	 * Returns distinct positions, whereas Minecraft's iterator reuses one mutable position that
	 * callers must copy.
	 */
	public static Iterable<BlockPos> betweenClosed(BlockPos first, BlockPos second) {
		List<BlockPos> positions = new ArrayList<>();
		for (int x = Math.min(first.x, second.x); x <= Math.max(first.x, second.x); x++) {
			for (int y = Math.min(first.y, second.y); y <= Math.max(first.y, second.y); y++) {
				for (int z = Math.min(first.z, second.z); z <= Math.max(first.z, second.z); z++) {
					positions.add(new BlockPos(x, y, z));
				}
			}
		}
		return positions;
	}
}
