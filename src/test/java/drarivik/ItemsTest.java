/*
 * Checks the mod's items outside combat: the recipe unlock triggered by carrying bubblegum, eating
 * the bubblegum apple, the server help command with its tab completion, and the tooltips of
 * several items. Tooltip lines are collected by calling appendHoverText with a consumer that
 * records each line as a string.
 */
package drarivik;

import static drarivik.BubblegumArsenal.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

class ItemsTest {
	private final Host host = new Host();

	@Test
	void carryingBubblegumUnlocksTheRecipesInTheDataOnce() {
		host.player.getInventory().add(new ItemStack(BUBBLEGUM));
		// Nineteen ticks are not enough; the unlock lands on the 20th tick and adds exactly the
		// four recipes listed, matched by path.
		host.tick(19);
		assertTrue(host.player.knownRecipes.isEmpty());
		host.tick(1);
		assertEquals(Set.of("netherite_bubblegum", "bubblegum_upgrade_table", "bubblegum_guide", "bubblegum_apple"), host.player.knownRecipes.stream().map(key -> key.identifier().path()).collect(Collectors.toSet()));
		// The tag marks the player as done, so 20 ticks later the action-bar message has still
		// been sent only once.
		assertTrue(host.player.getTags().contains("bubblegum_arsenal_unlocked_recipes"));
		host.tick(20);
		assertEquals(List.of("Bubblegum Arsenal recipes unlocked!"), host.actionBars());
	}

	@Test
	void eatingTheAppleGivesItsEffectsAndBlowsABubble() {
		ItemStack apples = new ItemStack(BUBBLEGUM_APPLE, 2);
		// finishUsingItem is called directly, skipping the eating time, and should consume one
		// apple of the two.
		apples.finishUsingItem(host.level, host.player);
		assertEquals(1, apples.getCount());
		assertEquals(2, host.player.getEffect(MobEffects.REGENERATION).amplifier());
		assertEquals(3600, host.player.getEffect(MobEffects.ABSORPTION).duration());
		assertEquals(3, host.player.getEffect(MobEffects.ABSORPTION).amplifier());
		assertEquals(1, host.player.getEffect(MobEffects.RESISTANCE).amplifier());
		assertEquals(900, host.player.getEffect(MobEffects.SPEED).duration());
		assertEquals(List.of(BlowBubblePayload.TYPE.id()), host.payloads());
		// The bubble shows up both as a payload to the client and as 40 bubblegum item particles
		// in the level.
		assertTrue(host.level.particles.stream().anyMatch(sent -> sent.type() instanceof ItemParticleOption item && item.getItem() == BUBBLEGUM && sent.count() == 40));
	}

	@Test
	void serverCommandAnswersAndSuggests() {
		CommandDispatcher<CommandSourceStack> commands = host.server.getCommandDispatcher();
		CommandSourceStack source = host.player.createCommandSourceStack();
		// The command returns 1 and writes the usage text to chat; the second call echoes the item
		// and key back in one line.
		assertEquals(1, commands.execute("abilitykeybind_server_help", source));
		assertTrue(host.chat().get(0).startsWith("Usage: /abilitykeybind <item> <key>."));
		commands.execute("abilitykeybind_server_help bubblegum_sword G", source);
		assertEquals("Key presses are client-side. Use the Controls screen or your client-side /abilitykeybind command for: bubblegum_sword -> G.", host.chat().get(1));
		List<String> items = commands.getCompletionSuggestions("abilitykeybind_server_help bub", source).join().getList();
		// Ten item names start with "bub"; key suggestions are a fixed list in the order shown.
		assertEquals(10, items.size());
		assertTrue(items.contains("bubblegum_boots"));
		List<String> keys = commands.getCompletionSuggestions("abilitykeybind_server_help bubblegum_sword ", source).join().getList();
		assertEquals(List.of("G", "H", "J", "K", "L", "F6", "6", "SPACE", "SHIFT", "CTRL", "ALT"), keys);
	}

	@Test
	void tooltipsDescribeEachItem() {
		assertEquals(List.of("Bubble Burst", "Cooldown is stored on this exact item, so duplicate tools cool down separately."), firstAndLast(BUBBLEGUM_SWORD, new ItemStack(BUBBLEGUM_SWORD)));
		assertTrue(firstAndLast(BUBBLEGUM_MACE, new ItemStack(BUBBLEGUM_MACE)).get(1).startsWith("Uses vanilla Mace behavior"));
		assertTrue(firstAndLast(BUBBLEGUM_GUIDE, new ItemStack(BUBBLEGUM_GUIDE)).get(0).startsWith("Right-click for abilities"));
		assertTrue(firstAndLast(NETHERITE_BUBBLEGUM, new ItemStack(NETHERITE_BUBBLEGUM)).get(0).startsWith("Bubblegum ingot"));
		assertTrue(firstAndLast(BUBBLEGUM_ELYTRA, new ItemStack(BUBBLEGUM_ELYTRA)).get(0).startsWith("Bubblegum-stretched elytra"));
		ItemStack boots = host.hold(BUBBLEGUM_BOOTS);
		assertEquals("Current armor ability: ON", lines(BUBBLEGUM_BOOTS, boots).get(1));
		host.press(new ToggleBootsArmorPayload());
		assertEquals("Current armor ability: OFF", lines(BUBBLEGUM_BOOTS, boots).get(1));
	}

	private static List<String> lines(Item item, ItemStack stack) {
		List<String> lines = new ArrayList<>();
		// The empty context, default display and normal flag give the plain tooltip; the armor
		// line is read from the given stack, so it follows that stack's toggle.
		item.appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, line -> lines.add(line.getString()), TooltipFlag.NORMAL);
		return lines;
	}

	private static List<String> firstAndLast(Item item, ItemStack stack) {
		List<String> lines = lines(item, stack);
		// Taking only the first and last lines keeps the checks independent of how many lines sit
		// between them.
		return List.of(lines.get(0), lines.get(lines.size() - 1));
	}
}
