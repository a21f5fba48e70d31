// Stand-in for Minecraft's ToolMaterial: a tool tier. The stand-in applies its durability only.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record ToolMaterial(TagKey<Block> incorrectBlocksForDrops, int durability, float speed, float attackDamageBonus, int enchantmentValue, TagKey<Item> repairItems) {
	public Item.Properties applySwordProperties(Item.Properties properties, float attackDamage, float attackSpeed) {
		return properties.durability(durability);
	}

	/**
	 * Minecraft also sets the mining tool, attack attributes, enchantability and repair items
	 * here.
	 */
	public Item.Properties applyToolProperties(Item.Properties properties, TagKey<Block> mineable, float attackDamage, float attackSpeed, float disableBlockingForSeconds) {
		return properties.durability(durability);
	}
}
