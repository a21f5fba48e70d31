// Stand-in for Minecraft's ItemAttributeModifiers: attack attributes, which the stand-in leaves out.
package net.minecraft.world.item.component;

public final class ItemAttributeModifiers {
	public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers();
}
