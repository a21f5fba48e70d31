/*
 * Checks that loading the mod through its fabric.mod.json registers its items, blocks, upgrade
 * menu, payload types, creative tab and ore generation. The world generation test also follows the
 * ore's data files from placed feature to configured feature to the block they place. A renamed id
 * in any of these files makes it fail.
 */
package drarivik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.levelgen.GenerationStep;

class LoadTest {
	@Test
	void loadingThroughFabricModJsonRegistersTheModsParts() {
		// Creating a Host runs its one-time launch if no test has done so yet, so the registries
		// below are filled whichever test runs first.
		new Host();
		assertTrue(Host.LAUNCH_LOG.contains("Initializing bubblegum-arsenal-fpskmw4i"));
		// 17 items and 2 blocks are expected under the mod's namespace; the creative-tab test
		// lists the same 17 item paths.
		assertEquals(17, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.namespace().equals(BubblegumArsenal.MOD_ID)).count());
		assertEquals(2, BuiltInRegistries.BLOCK.keySet().stream().filter(id -> id.namespace().equals(BubblegumArsenal.MOD_ID)).count());
		assertNotNull(BuiltInRegistries.MENU.getValue(Host.id("bubblegum_upgrade")));
		// Guide and bubble payloads go from server to client, the ability and armor payloads from
		// client to server.
		assertTrue(PayloadTypeRegistry.clientboundPlay().contains(BubblegumArsenal.OpenGuidePayload.TYPE));
		assertTrue(PayloadTypeRegistry.clientboundPlay().contains(BubblegumArsenal.BlowBubblePayload.TYPE));
		assertTrue(PayloadTypeRegistry.serverboundPlay().contains(BubblegumArsenal.ActivateAbilityPayload.TYPE));
		assertTrue(PayloadTypeRegistry.serverboundPlay().contains(BubblegumArsenal.ToggleArmorPayload.TYPE));
	}

	@Test
	void creativeTabListsTheItemsInOrder() {
		new Host();
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Host.id("bubblegum_arsenal"));
		assertEquals("Bubblegum Arsenal", tab.getDisplayName().getString());
		assertTrue(tab.getIconItem().is(BubblegumArsenal.BUBBLEGUM));
		assertEquals(
			List.of("bubblegum", "bubblegum_guide", "bubblegum_apple", "netherite_bubblegum", "bubblegum_ore", "bubblegum_upgrade_table", "bubblegum_sword", "bubblegum_mace", "bubblegum_pickaxe", "bubblegum_axe", "bubblegum_shovel", "bubblegum_hoe", "bubblegum_helmet", "bubblegum_chestplate", "bubblegum_leggings", "bubblegum_boots", "bubblegum_elytra"),
			tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).path()).toList()
		);
	}

	@Test
	void oreFeatureIsAddedToOverworldBiomesAndItsDataIsThere() throws IOException {
		new Host();
		BiomeSelectionContext plains = new BiomeSelectionContext(Identifier.withDefaultNamespace("plains"), Identifier.withDefaultNamespace("overworld"));
		BiomeSelectionContext wastes = new BiomeSelectionContext(Identifier.withDefaultNamespace("nether_wastes"), Identifier.withDefaultNamespace("the_nether"));
		// Overworld plains get exactly the ore's placed feature in the underground-ores step;
		// nether wastes get none.
		assertEquals(List.of(BubblegumArsenal.BUBBLEGUM_ORE_PLACED_KEY), BiomeModifications.getFeatures(plains, GenerationStep.Decoration.UNDERGROUND_ORES));
		assertEquals(List.of(), BiomeModifications.getFeatures(wastes, GenerationStep.Decoration.UNDERGROUND_ORES));

		String data = "data/" + BubblegumArsenal.MOD_ID + "/";
		Identifier placed = BubblegumArsenal.BUBBLEGUM_ORE_PLACED_KEY.identifier();
		String feature = JsonParser.parseString(text(data + "worldgen/placed_feature/" + placed.path() + ".json")).getAsJsonObject().get("feature").getAsString();
		// The namespace is cut off at the first colon, e.g. "a:b" becomes "b"; with no colon
		// indexOf gives -1 and the whole id is kept.
		JsonObject configured = JsonParser.parseString(text(data + "worldgen/configured_feature/" + feature.substring(feature.indexOf(':') + 1) + ".json")).getAsJsonObject();
		// The first target's block state name must be the mod's ore block, and the same name must
		// appear in the vanilla pickaxe-mineable tag.
		String placedBlock = configured.getAsJsonObject("config").getAsJsonArray("targets").get(0).getAsJsonObject().getAsJsonObject("state").get("Name").getAsString();
		assertEquals(BubblegumArsenal.MOD_ID + ":bubblegum_ore", placedBlock);
		assertEquals(Host.id("bubblegum_ore"), BuiltInRegistries.BLOCK.getKey(BubblegumArsenal.BUBBLEGUM_ORE));
		// Each loot table is checked only for containing the dropped item's id as a quoted string.
		assertTrue(text(data + "loot_table/blocks/bubblegum_ore.json").contains("\"" + BubblegumArsenal.MOD_ID + ":bubblegum\""));
		assertTrue(text(data + "loot_table/blocks/bubblegum_upgrade_table.json").contains("\"" + BubblegumArsenal.MOD_ID + ":bubblegum_upgrade_table\""));
		assertTrue(text("data/minecraft/tags/block/mineable/pickaxe.json").contains(placedBlock));
	}

	private static String text(String resource) throws IOException {
		// The resource is read from the test classpath as UTF-8, and try-with-resources closes the
		// stream.
		try (InputStream in = LoadTest.class.getResourceAsStream("/" + resource)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
