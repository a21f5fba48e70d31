// Stand-in for Minecraft's Inventory: a player's 36 slots, 0 to 8 the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
	public int selected;

	public Inventory() {
		super(36);
	}

	/**
	 * Tops up like stacks, then fills the first empty slot. False when some of the stack is left.
	 */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < getContainerSize() && !stack.isEmpty(); slot++) {
			ItemStack held = getItem(slot);
			if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
				int count = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
				held.grow(count);
				stack.shrink(count);
			}
		}
		for (int slot = 0; slot < getContainerSize() && !stack.isEmpty(); slot++) {
			if (getItem(slot).isEmpty()) {
				setItem(slot, stack.split(stack.getCount()));
			}
		}
		return stack.isEmpty();
	}
}
