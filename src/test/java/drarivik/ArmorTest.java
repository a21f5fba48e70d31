/*
 * Checks the bubblegum armor: the per-slot toggle keys, the passives given while worn, and
 * equipping by right-click. The toggle is set while a piece is held and is expected to stay with
 * the stack once worn. Passives are read after 20 ticks of wearing.
 */
package drarivik;

import static drarivik.BubblegumArsenal.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class ArmorTest {
	private final Host host = new Host();

	@Test
	void eachArmorKeyTogglesTheHeldPieceOfItsSlot() {
		List<Item> pieces = List.of(BUBBLEGUM_HELMET, BUBBLEGUM_CHESTPLATE, BUBBLEGUM_LEGGINGS, BUBBLEGUM_BOOTS);
		List<CustomPacketPayload> keys = List.of(new ToggleHelmetArmorPayload(), new ToggleChestArmorPayload(), new ToggleLeggingsArmorPayload(), new ToggleBootsArmorPayload());
		List<String> names = List.of("Helmet", "Chestplate", "Leggings", "Boots");
		// Each key is pressed twice on the same held piece: the first press disables it and the
		// second re-enables it.
		for (int i = 0; i < 4; i++) {
			host.hold(pieces.get(i));
			host.press(keys.get(i));
			assertEquals(names.get(i) + " has been disabled.", host.actionBar());
			host.press(keys.get(i));
			assertEquals(names.get(i) + " has been enabled.", host.actionBar());
		}
		host.hold(BUBBLEGUM_HELMET);
		// The generic toggle payload acts on whichever piece is held, while another slot's key is
		// refused with a hint naming that slot.
		host.press(new ToggleArmorPayload());
		assertEquals("Helmet has been disabled.", host.actionBar());
		host.press(new ToggleBootsArmorPayload());
		assertEquals("Hold your Bubblegum boots to toggle it.", host.actionBar());
	}

	@Test
	void wornPiecesGiveTheirPassivesAndTheFullSetItsBonus() {
		host.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(BUBBLEGUM_HELMET));
		host.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(BUBBLEGUM_CHESTPLATE));
		host.player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(BUBBLEGUM_LEGGINGS));
		host.player.setItemSlot(EquipmentSlot.FEET, new ItemStack(BUBBLEGUM_BOOTS));
		// The list holds both the per-piece passives and the full-set bonus; the effect name is
		// the failure message, so the absent effect is named.
		host.tick(20);
		for (var effect : List.of(MobEffects.NIGHT_VISION, MobEffects.RESISTANCE, MobEffects.SPEED, MobEffects.JUMP_BOOST, MobEffects.HASTE, MobEffects.LUCK, MobEffects.REGENERATION)) {
			assertNotNull(host.player.getEffect(effect), effect.name());
		}
	}

	@Test
	void aDisabledPieceGivesNothingAndDropsTheSetBonus() {
		host.hold(BUBBLEGUM_HELMET);
		host.press(new ToggleHelmetArmorPayload());
		// The disabled helmet is worn by right-click, so its off state has to survive being
		// equipped.
		host.player.useItem(InteractionHand.MAIN_HAND);
		host.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(BUBBLEGUM_CHESTPLATE));
		host.player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(BUBBLEGUM_LEGGINGS));
		host.player.setItemSlot(EquipmentSlot.FEET, new ItemStack(BUBBLEGUM_BOOTS));
		host.tick(20);
		assertTrue(host.player.getItemBySlot(EquipmentSlot.HEAD).is(BUBBLEGUM_HELMET));
		// With the helmet off, night vision and haste go away, while resistance from the other
		// worn pieces remains.
		assertNull(host.player.getEffect(MobEffects.NIGHT_VISION));
		assertNull(host.player.getEffect(MobEffects.HASTE));
		assertNotNull(host.player.getEffect(MobEffects.RESISTANCE));
	}

	@Test
	void rightClickWearsTheHeldPieceAndStoresTheOldOne() {
		host.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.NETHERITE_HELMET));
		ItemStack held = host.hold(BUBBLEGUM_HELMET);
		assertEquals(InteractionResult.SUCCESS, host.player.useItem(InteractionHand.MAIN_HAND));
		assertTrue(host.player.getItemBySlot(EquipmentSlot.HEAD).is(BUBBLEGUM_HELMET));
		assertTrue(held.isEmpty());
		// The old helmet lands in inventory slot 0, the first free slot; equipping plays one
		// netherite equip sound and sends no action-bar text.
		assertTrue(host.player.getInventory().getItem(0).is(Items.NETHERITE_HELMET));
		assertEquals(List.of(SoundEvents.ARMOR_EQUIP_NETHERITE), host.level.sounds);
		assertEquals(List.of(), host.actionBars());
	}

	@Test
	void theDisplacedPieceIsDroppedWhenTheInventoryIsFull() {
		// With all 36 slots full, the displaced chestplate has nowhere to go and is dropped; the
		// elytra is used from the off hand, so either hand can equip.
		Host.fillInventory(host.player);
		host.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.NETHERITE_CHESTPLATE));
		host.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(BUBBLEGUM_ELYTRA));
		host.player.useItem(InteractionHand.OFF_HAND);
		assertTrue(host.player.getItemBySlot(EquipmentSlot.CHEST).is(BUBBLEGUM_ELYTRA));
		assertTrue(host.player.dropped.get(0).is(Items.NETHERITE_CHESTPLATE));
	}
}
