// Stand-in for Minecraft's ItemStack: an item, a count and the data changed from the item's defaults.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private final Map<DataComponentType<?>, Object> patch = new HashMap<>();
	private int count;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item item) {
		return getItem() == item;
	}

	public boolean isEmpty() {
		return item == Items.AIR || count <= 0;
	}

	public int getCount() {
		return count;
	}

	public void grow(int amount) {
		count += amount;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) (patch.containsKey(type) ? patch.get(type) : item.components.get(type));
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
		T value = get(type);
		return value != null ? value : defaultValue;
	}

	/**
	 * A value equal to the item's default stays in the patch in this stub, while Minecraft drops
	 * it, so isSameItemSameComponents can differ.
	 */
	public <T> void set(DataComponentType<T> type, T value) {
		patch.put(type, value);
	}

	public ItemStack copy() {
		return copyWithCount(count);
	}

	public ItemStack copyWithCount(int count) {
		return transmuteCopy(item, count);
	}

	/**
	 * A stack of another item that keeps this stack's changed data.
	 */
	public ItemStack transmuteCopy(Item newItem, int count) {
		ItemStack copy = new ItemStack(newItem, count);
		copy.patch.putAll(patch);
		return copy;
	}

	public ItemStack split(int amount) {
		ItemStack part = copyWithCount(Math.min(amount, count));
		shrink(part.count);
		return part;
	}

	/**
	 * Adds damage to a damageable stack, which breaks when the damage reaches its maximum.
	 */
	public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
		Integer maxDamage = get(DataComponents.MAX_DAMAGE);
		if (maxDamage != null) {
			// Damage is not clamped to the maximum in this stub, and creative players and
			// Unbreaking are not exempted as in Minecraft.
			int damage = getOrDefault(DataComponents.DAMAGE, 0) + amount;
			set(DataComponents.DAMAGE, damage);
			if (damage >= maxDamage) {
				shrink(1);
			}
		}
	}

	public ItemStack finishUsingItem(Level level, LivingEntity entity) {
		return item.finishUsingItem(this, level, entity);
	}

	public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
		return first.getItem() == second.getItem() && first.patch.equals(second.patch);
	}

	@Override
	public String toString() {
		return count + " " + BuiltInRegistries.ITEM.getKey(item);
	}
}
