// Stand-in for Minecraft's MaceItem. Its smash attack is combat, which the stand-in leaves out.
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;

public class MaceItem extends Item {
	public MaceItem(Item.Properties properties) {
		super(properties);
	}

	public static ItemAttributeModifiers createAttributes() {
		return ItemAttributeModifiers.EMPTY;
	}
}
