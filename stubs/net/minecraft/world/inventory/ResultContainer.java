// Stand-in for Minecraft's ResultContainer: the one slot a menu's result is shown in, whatever
// index a slot asks for.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class ResultContainer extends SimpleContainer {
	public ResultContainer() {
		super(1);
	}

	@Override
	public ItemStack getItem(int slot) {
		return super.getItem(0);
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		super.setItem(0, stack);
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		return super.removeItemNoUpdate(0);
	}
}
