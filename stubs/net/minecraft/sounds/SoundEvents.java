// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Makes plain unregistered SoundEvent values, whereas Minecraft registers each one and holds
 * sounds such as the armor equip ones as holders rather than bare events.
 */
public final class SoundEvents {
	public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
	public static final SoundEvent ARMOR_EQUIP_ELYTRA = of("item.armor.equip_elytra");
	public static final SoundEvent ARMOR_EQUIP_NETHERITE = of("item.armor.equip_netherite");
	public static final SoundEvent ARROW_SHOOT = of("entity.arrow.shoot");
	public static final SoundEvent BUBBLE_COLUMN_BUBBLE_POP = of("block.bubble_column.bubble_pop");
	public static final SoundEvent BUBBLE_COLUMN_UPWARDS_INSIDE = of("block.bubble_column.upwards_inside");
	public static final SoundEvent BUBBLE_COLUMN_WHIRLPOOL_INSIDE = of("block.bubble_column.whirlpool_inside");
	public static final SoundEvent CROP_PLANTED = of("item.crop.plant");
	public static final SoundEvent MACE_SMASH_GROUND = of("item.mace.smash_ground");
	public static final SoundEvent SLIME_BLOCK_BREAK = of("block.slime_block.break");
	public static final SoundEvent SLIME_BLOCK_PLACE = of("block.slime_block.place");
	public static final SoundEvent SMITHING_TABLE_USE = of("block.smithing_table.use");

	private static SoundEvent of(String path) {
		return new SoundEvent(Identifier.withDefaultNamespace(path));
	}
}
