// Stand-in for Minecraft's AbstractContainerMenu: slots, shift-click moves, closing and range checks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	private final MenuType<?> menuType;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
	}

	public MenuType<?> getType() {
		return menuType;
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	/**
	 * Sending slot changes is the client connection's part, which the stand-in leaves out.
	 */
	public void broadcastChanges() {
	}

	public abstract boolean stillValid(Player player);

	public abstract ItemStack quickMoveStack(Player player, int index);

	public void removed(Player player) {
	}

	/**
	 * True while the block is still there and the player within 8 blocks of it. A menu without a
	 * block is always valid.
	 */
	protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
		return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.distanceToSqr(pos.x() + 0.5D, pos.y() + 0.5D, pos.z() + 0.5D) <= 64.0D, true);
	}

	/**
	 * Gives the container's items back to the player, dropping what the inventory can't hold.
	 */
	protected void clearContainer(Player player, Container container) {
		for (int slot = 0; slot < container.getContainerSize(); slot++) {
			ItemStack stack = container.removeItemNoUpdate(slot);
			if (!stack.isEmpty() && !player.getInventory().add(stack)) {
				player.drop(stack, false);
			}
		}
	}

	/**
	 * Moves the stack into the slots from start up to end (exclusive), backwards when reverse is
	 * set: first onto like stacks, then into the first empty slot that takes it.
	 */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
			Slot slot = slots.get(reverse ? end - 1 - n : start + n);
			ItemStack target = slot.getItem();
			int count = Math.min(stack.getCount(), target.getMaxStackSize() - target.getCount());
			if (!target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack) && count > 0) {
				target.grow(count);
				stack.shrink(count);
				slot.setChanged();
				moved = true;
			}
		}
		for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
			Slot slot = slots.get(reverse ? end - 1 - n : start + n);
			if (!slot.hasItem() && slot.mayPlace(stack)) {
				slot.setByPlayer(stack.split(stack.getMaxStackSize()));
				return true;
			}
		}
		return moved;
	}
}
