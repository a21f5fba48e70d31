// Stand-in for Minecraft's Player: inventory, main hand from the hotbar, drops and the open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * There is no inventory menu, so containerMenu starts as null and closeContainer sets it back to
 * null, where Minecraft falls back to the player's own inventory menu.
 */
public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory();
	private final String name;
	/**
	 * Stacks dropped at the player's feet.
	 */
	public final List<ItemStack> dropped = new ArrayList<>();
	public AbstractContainerMenu containerMenu;

	protected Player(Level level, String name) {
		super(level, 0.6F, 1.8F, 20.0F);
		this.name = name;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Component getName() {
		return Component.literal(name);
	}

	public void drop(ItemStack stack, boolean includeThrowerName) {
		dropped.add(stack);
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.getItem(inventory.selected) : super.getItemBySlot(slot);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND) {
			inventory.setItem(inventory.selected, stack);
		} else {
			super.setItemSlot(slot, stack);
		}
	}

	public void closeContainer() {
		if (containerMenu != null) {
			containerMenu.removed(this);
			containerMenu = null;
		}
	}
}
