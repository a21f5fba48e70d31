/*
 * Checks the upgrade table block and its menu. Menu slot 0 holds the netherite base, slot 1 the
 * netherite bubblegum and slot 2 the result, with the player's inventory from slot 3 on. open()
 * places the table, uses it with an empty hand and returns the menu it opened.
 */
package drarivik;

import static drarivik.BubblegumArsenal.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

class UpgradeTableTest {
	private final Host host = new Host();
	private final BlockPos pos = new BlockPos(2, 0, 0);

	private AbstractContainerMenu open() {
		host.level.setBlock(pos, BUBBLEGUM_UPGRADE_TABLE.defaultBlockState(), 3);
		assertEquals(InteractionResult.SUCCESS, host.level.getBlockState(pos).useWithoutItem(host.level, host.player, new BlockHitResult(pos)));
		return host.player.containerMenu;
	}

	@Test
	void tableUpgradesNetheriteGearKeepingItsData() {
		AbstractContainerMenu menu = open();
		ItemStack base = new ItemStack(Items.NETHERITE_SWORD);
		base.set(DataComponents.DAMAGE, 100);
		// Inventory slot 9 appears as menu slot 3 and slot 10 as menu slot 4, so the shift-clicks
		// below move the base and material into the table.
		host.player.getInventory().setItem(9, base);
		host.player.getInventory().setItem(10, new ItemStack(NETHERITE_BUBBLEGUM, 2));
		menu.quickMoveStack(host.player, 3);
		menu.quickMoveStack(host.player, 4);
		ItemStack result = menu.slots.get(2).getItem();
		assertTrue(result.is(BUBBLEGUM_SWORD));
		// The result keeps the base's damage of 100 but takes the bubblegum sword's maximum of
		// 2400.
		assertEquals(100, result.get(DataComponents.DAMAGE));
		assertEquals(2400, result.get(DataComponents.MAX_DAMAGE));
		menu.quickMoveStack(host.player, 2);
		// The taken result goes to hotbar slot 8 and uses up the base and one of the two
		// materials.
		assertTrue(host.player.getInventory().getItem(8).is(BUBBLEGUM_SWORD));
		assertTrue(menu.slots.get(0).getItem().isEmpty());
		assertTrue(menu.slots.get(2).getItem().isEmpty());
		assertEquals(1, menu.slots.get(1).getItem().getCount());
		host.player.closeContainer();
		// Closing the menu returns the remaining material to the player, into slot 0.
		assertTrue(host.player.getInventory().getItem(0).is(NETHERITE_BUBBLEGUM));

		// Using the table while holding bubblegum also opens the menu.
		assertEquals(InteractionResult.SUCCESS, host.level.getBlockState(pos).useItemOn(new ItemStack(BUBBLEGUM), host.level, host.player, InteractionHand.MAIN_HAND, new BlockHitResult(pos)));
		ClientboundOpenScreenPacket screen = (ClientboundOpenScreenPacket) host.player.connection.sent.get(host.player.connection.sent.size() - 1);
		assertEquals("Bubblegum Upgrade", screen.title().getString());
		menu = host.player.containerMenu;
		assertTrue(menu.stillValid(host.player));
		// At 20 blocks the menu is no longer valid, nor once the table block has been replaced
		// with air.
		host.player.setPos(20.0D, 0.0D, 0.0D);
		assertFalse(menu.stillValid(host.player));
		host.player.setPos(0.0D, 0.0D, 0.0D);
		host.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
		assertFalse(menu.stillValid(host.player));
	}

	@Test
	void eachInputTakesOnlyItsItemsAndEachBaseGivesItsUpgrade() {
		AbstractContainerMenu menu = open();
		assertFalse(menu.slots.get(0).mayPlace(new ItemStack(NETHERITE_BUBBLEGUM)));
		assertFalse(menu.slots.get(1).mayPlace(new ItemStack(Items.NETHERITE_SWORD)));
		host.player.getInventory().setItem(9, new ItemStack(BUBBLEGUM));
		// Plain bubblegum fits neither input, so the shift-click moves nothing and returns an
		// empty stack.
		assertTrue(menu.quickMoveStack(host.player, 3).isEmpty());
		assertTrue(host.player.getInventory().getItem(9).is(BUBBLEGUM));

		List<Item> bases = List.of(Items.NETHERITE_SWORD, Items.MACE, Items.NETHERITE_PICKAXE, Items.NETHERITE_AXE, Items.NETHERITE_SHOVEL, Items.NETHERITE_HOE, Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS, Items.ELYTRA);
		List<Item> upgrades = List.of(BUBBLEGUM_SWORD, BUBBLEGUM_MACE, BUBBLEGUM_PICKAXE, BUBBLEGUM_AXE, BUBBLEGUM_SHOVEL, BUBBLEGUM_HOE, BUBBLEGUM_HELMET, BUBBLEGUM_CHESTPLATE, BUBBLEGUM_LEGGINGS, BUBBLEGUM_BOOTS, BUBBLEGUM_ELYTRA);
		// The material stays in slot 1 while each base is swapped in, and the result slot follows
		// the base each time.
		menu.slots.get(1).setByPlayer(new ItemStack(NETHERITE_BUBBLEGUM));
		for (int i = 0; i < bases.size(); i++) {
			assertTrue(menu.slots.get(0).mayPlace(new ItemStack(bases.get(i))));
			menu.slots.get(0).setByPlayer(new ItemStack(bases.get(i)));
			assertTrue(menu.slots.get(2).getItem().is(upgrades.get(i)));
		}
	}
}
