// Stand-in for Minecraft's BlockTags: the block tags the mod's tools name.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = of("incorrect_for_netherite_tool");
	public static final TagKey<Block> MINEABLE_WITH_AXE = of("mineable/axe");
	public static final TagKey<Block> MINEABLE_WITH_HOE = of("mineable/hoe");
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = of("mineable/pickaxe");
	public static final TagKey<Block> MINEABLE_WITH_SHOVEL = of("mineable/shovel");

	private static TagKey<Block> of(String path) {
		return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(path));
	}
}
