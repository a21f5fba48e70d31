// Stand-in for Minecraft's Items: the vanilla items the mod names, as plain items.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
	public static final Item AIR = register("air", new Item.Properties());
	public static final Item NETHERITE_SWORD = register("netherite_sword", new Item.Properties().durability(2031));
	public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item.Properties().durability(2031));
	public static final Item NETHERITE_AXE = register("netherite_axe", new Item.Properties().durability(2031));
	public static final Item NETHERITE_SHOVEL = register("netherite_shovel", new Item.Properties().durability(2031));
	public static final Item NETHERITE_HOE = register("netherite_hoe", new Item.Properties().durability(2031));
	/**
	 * These armor items get durability only in this stub, with no Equippable component, so they
	 * are not worn in a slot as Minecraft's netherite armor is.
	 */
	public static final Item NETHERITE_HELMET = register("netherite_helmet", new Item.Properties().durability(407));
	public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", new Item.Properties().durability(592));
	public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", new Item.Properties().durability(555));
	public static final Item NETHERITE_BOOTS = register("netherite_boots", new Item.Properties().durability(481));
	public static final Item MACE = register("mace", new Item.Properties().durability(500));
	public static final Item ELYTRA = register("elytra", new Item.Properties().durability(432));

	private static Item register(String path, Item.Properties properties) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path)), new Item(properties));
	}
}
