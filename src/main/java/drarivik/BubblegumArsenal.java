/*
 * Registers the mod's bubblegum ore, upgrade table, food, tools, armor and elytra, then wires
 * server-side behaviour for them. Keybind packets from the client land in activateHeldAbility or
 * toggleHeldArmorAbility on the server thread; abilities run through activateAbility, which
 * enforces a per-stack cooldown kept in the stack's custom data. A single end-of-tick hook drives
 * the starter-guide grant, cooldown read-outs, armor passives, recipe unlocks and the
 * bubble-prison freeze, and all of their static maps are only touched from that server thread. The
 * upgrade table opens BubblegumUpgradeMenu, which turns a netherite item plus one Netherite
 * Bubblegum into its bubblegum counterpart through upgradeResult.
 */
package drarivik;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.food.Foods;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BubblegumArsenal implements ModInitializer {
	public static final String MOD_ID = "bubblegum-arsenal-fpskmw4i";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Shared by every ability: 45 s × 20 ticks = 900 game ticks, which matches the "Cooldown: 45s"
	 * text sent after a successful activation.
	 */
	private static final int ABILITY_COOLDOWN_TICKS = 45 * 20;
	/**
	 * Length of a bubble prison in server ticks (100 = 5 s). The glowing and weakness effects use
	 * it unchanged; slowness runs 10 ticks longer.
	 */
	private static final int BUBBLE_PRISON_TICKS = 5 * 20;
	/**
	 * Passives are re-applied every 20 player ticks, while their effects last 80 ticks or more, so
	 * a worn piece never lets its effect lapse between refreshes.
	 */
	private static final int ARMOR_PASSIVE_REFRESH_TICKS = 20;
	/**
	 * 5 min × 60 s × 20 = 6000 ticks between the periodic chat tip sent by tickPlayer.
	 */
	private static final int ABILITY_KEYBIND_TIP_INTERVAL_TICKS = 5 * 60 * 20;
	/**
	 * Custom-data key holding the absolute game time at which a stack's ability cools down.
	 * Because it lives on the stack, each copy of a tool has its own cooldown.
	 */
	private static final String STACK_COOLDOWN_UNTIL_KEY = "BubblegumAbilityCooldownUntil";
	/**
	 * Custom-data flag on an armor stack; a missing key reads as false, so new armor starts with
	 * its passive enabled.
	 */
	private static final String ARMOR_ABILITY_DISABLED_KEY = "BubblegumArmorAbilityDisabled";
	/**
	 * Entity tag whose presence marks that the player has already been given the guide. Tags are
	 * saved with the player, so the grant happens once per player rather than once per session.
	 */
	private static final String RECEIVED_GUIDE_TAG = "bubblegum_arsenal_received_guide";
	/**
	 * Entity tag added the first time the player carries Bubblegum; once it exists the recipe
	 * unlock in tickPlayer is skipped.
	 */
	private static final String UNLOCKED_RECIPES_TAG = "bubblegum_arsenal_unlocked_recipes";
	/**
	 * Delay between the join and the guide grant, 2 s = 40 server ticks.
	 */
	private static final int STARTER_GUIDE_GRANT_DELAY_TICKS = 2 * 20;
	/**
	 * Recipe paths under the mod namespace that unlockBubblegumRecipes looks up. An id with no
	 * loaded recipe is silently skipped, not reported.
	 */
	private static final List<String> BUBBLEGUM_RECIPE_IDS = List.of(
		"netherite_bubblegum",
		"bubblegum_upgrade_table",
		"bubblegum_guide",
		"bubblegum_apple",
		"bubblegum_sword",
		"bubblegum_mace",
		"bubblegum_pickaxe",
		"bubblegum_axe",
		"bubblegum_shovel",
		"bubblegum_hoe",
		"bubblegum_helmet",
		"bubblegum_chestplate",
		"bubblegum_leggings",
		"bubblegum_boots",
		"bubblegum_elytra"
	);
	/**
	 * Keyed by the trapped entity's UUID, so hitting an already trapped entity replaces its entry
	 * and restarts the timer. It is only touched on the server thread, by bubblePrison and
	 * tickBubblePrisons.
	 */
	private static final Map<UUID, BubblePrison> BUBBLE_PRISONS = new HashMap<>();
	/**
	 * Player UUID mapped to the server tick at which the starter guide is due; filled on join or
	 * lazily by processStarterGuideGrant, and cleared on grant or disconnect.
	 */
	private static final Map<UUID, Integer> PENDING_STARTER_GUIDES = new HashMap<>();
	/**
	 * Marks players whose guide check has already run in the current connection. Removing the
	 * entry on disconnect makes the next login check again, and the persistent tag stops a second
	 * guide.
	 */
	private static final Map<UUID, Boolean> CHECKED_STARTER_GUIDE_THIS_SESSION = new HashMap<>();
	/**
	 * Set to TRUE only around activateAbility inside activateHeldAbility. It lets the same
	 * Item.use path tell a keybind activation apart from an ordinary right-click on the same
	 * thread.
	 */
	private static final ThreadLocal<Boolean> ABILITY_KEYBIND_ACTIVE = ThreadLocal.withInitial(() -> Boolean.FALSE);

	/**
	 * Item tag named by both the tool and the armor material as their repair ingredient; its
	 * contents come from data files.
	 */
	public static final TagKey<Item> BUBBLEGUM_REPAIR_MATERIALS = TagKey.create(
		Registries.ITEM,
		id("bubblegum_repair_materials")
	);
	public static final ResourceKey<EquipmentAsset> BUBBLEGUM_EQUIPMENT_ASSET = ResourceKey.create(
		EquipmentAssets.ROOT_ID,
		id("bubblegum")
	);
	public static final ResourceKey<EquipmentAsset> BUBBLEGUM_ELYTRA_EQUIPMENT_ASSET = ResourceKey.create(
		EquipmentAssets.ROOT_ID,
		id("bubblegum_elytra")
	);
	public static final ResourceKey<PlacedFeature> BUBBLEGUM_ORE_PLACED_KEY = ResourceKey.create(
		Registries.PLACED_FEATURE,
		id("bubblegum_ore")
	);
	/**
	 * The client builds this menu through the two-argument constructor, which has no level access.
	 * The server opens it through BubblegumUpgradeTableBlock with a real position.
	 */
	public static final MenuType<BubblegumUpgradeMenu> BUBBLEGUM_UPGRADE_MENU = Registry.register(
		BuiltInRegistries.MENU,
		ResourceKey.create(Registries.MENU, id("bubblegum_upgrade")),
		new MenuType<>(BubblegumUpgradeMenu::new, FeatureFlags.DEFAULT_FLAGS)
	);

	/**
	 * Arguments in order: blocks this tier cannot mine properly (the netherite tag, so it mines
	 * what netherite mines), durability 2400, mining speed 9.5, attack damage bonus 5.0,
	 * enchantability 18, repair tag. Static fields initialise top to bottom, so this and the tag
	 * above must stay above the items that read them.
	 */
	public static final ToolMaterial BUBBLEGUM_TOOL_MATERIAL = new ToolMaterial(
		BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
		2400,
		9.5F,
		5.0F,
		18,
		BUBBLEGUM_REPAIR_MATERIALS
	);

	/**
	 * Arguments in order: durability multiplier 38, defense per piece, enchantability 15, equip
	 * sound, toughness 3.0, knockback resistance 0.10, repair tag, equipment asset for the worn
	 * model.
	 */
	public static final ArmorMaterial BUBBLEGUM_ARMOR_MATERIAL = new ArmorMaterial(
		38,
		Map.of(
			ArmorType.BOOTS, 3,
			ArmorType.LEGGINGS, 6,
			ArmorType.CHESTPLATE, 8,
			ArmorType.HELMET, 3
		),
		15,
		SoundEvents.ARMOR_EQUIP_NETHERITE,
		3.0F,
		0.10F,
		BUBBLEGUM_REPAIR_MATERIALS,
		BUBBLEGUM_EQUIPMENT_ASSET
	);

	/**
	 * Copies the deepslate diamond ore's properties, then overrides hardness and resistance. It
	 * drops 3 to 7 experience and needs a correct tool for drops.
	 */
	public static final Block BUBBLEGUM_ORE = registerBlock(
		"bubblegum_ore",
		new DropExperienceBlock(
			UniformInt.of(3, 7),
			BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_DIAMOND_ORE)
				.strength(4.5F, 6.0F)
				.sound(SoundType.STONE)
				.requiresCorrectToolForDrops()
				.setId(blockKey("bubblegum_ore"))
		)
	);
	public static final Block BUBBLEGUM_UPGRADE_TABLE = registerBlock(
		"bubblegum_upgrade_table",
		new BubblegumUpgradeTableBlock(
			BlockBehaviour.Properties.ofFullCopy(Blocks.SMITHING_TABLE)
				.strength(3.5F, 6.0F)
				.sound(SoundType.WOOD)
				.setId(blockKey("bubblegum_upgrade_table"))
		)
	);
	/**
	 * Block items are registered under the same path as their blocks, so the item and block ids
	 * match.
	 */
	public static final Item BUBBLEGUM_ORE_ITEM = registerBlockItem("bubblegum_ore", BUBBLEGUM_ORE);
	public static final Item BUBBLEGUM_UPGRADE_TABLE_ITEM = registerBlockItem("bubblegum_upgrade_table", BUBBLEGUM_UPGRADE_TABLE);

	public static final Item BUBBLEGUM = registerItem(
		"bubblegum",
		new Item(new Item.Properties().setId(itemKey("bubblegum")).food(Foods.COOKIE))
	);

	public static final Item BUBBLEGUM_GUIDE = registerItem(
		"bubblegum_guide",
		new GuideItem(new Item.Properties().setId(itemKey("bubblegum_guide")).stacksTo(1))
	);

	public static final Item BUBBLEGUM_APPLE = registerItem(
		"bubblegum_apple",
		new BubblegumAppleItem(new Item.Properties().setId(itemKey("bubblegum_apple")).food(Foods.GOLDEN_APPLE))
	);
	public static final Item NETHERITE_BUBBLEGUM = registerItem(
		"netherite_bubblegum",
		new HintedItem(
			new Item.Properties().setId(itemKey("netherite_bubblegum")),
			List.of(
				"Bubblegum ingot: craft with 1 Netherite Ingot in the middle and 8 Bubblegum around it.",
				"Use on the Bubblegum Upgrade Table with netherite gear."
			)
		)
	);

	/**
	 * Each ability item passes its display name, the durability spent per activation (8 here), the
	 * method reference that the keybind runs, and a tooltip hint.
	 */
	public static final Item BUBBLEGUM_SWORD = registerItem(
		"bubblegum_sword",
		new AbilityItem(
			BUBBLEGUM_TOOL_MATERIAL.applySwordProperties(new Item.Properties().setId(itemKey("bubblegum_sword")), 4.5F, -2.4F),
			"Bubble Burst",
			8,
			BubblegumArsenal::bubbleBurst,
			"Set keybind = your chosen weapon ability key. Bubble Burst traps nearby foes in a 5s bubble prison, damages them, and pops bubblegum particles."
		)
	);
	/**
	 * Built from MaceItem's own attribute set and an explicit 800 durability instead of the tool
	 * material, so it keeps vanilla mace combat.
	 */
	public static final Item BUBBLEGUM_MACE = registerItem(
		"bubblegum_mace",
		new AbilityMaceItem(
			new Item.Properties()
				.setId(itemKey("bubblegum_mace"))
				.durability(800)
				.attributes(MaceItem.createAttributes()),
			"Gumdrop Smash",
			12,
			BubblegumArsenal::gumdropSmash,
			"Set keybind = your chosen weapon ability key. Gumdrop Smash slams the ground with sticky bubblegum, damaging and launching nearby enemies."
		)
	);
	public static final Item BUBBLEGUM_PICKAXE = registerItem(
		"bubblegum_pickaxe",
		new AbilityItem(
			BUBBLEGUM_TOOL_MATERIAL.applyToolProperties(new Item.Properties().setId(itemKey("bubblegum_pickaxe")), BlockTags.MINEABLE_WITH_PICKAXE, 1.5F, -2.8F, 0.0F),
			"Sugar-Drill Rush",
			6,
			BubblegumArsenal::sugarDrillRush,
			"Set keybind = your chosen weapon ability key. Sugar-Drill Rush grants Haste III and Night Vision for fast candy mining."
		)
	);
	public static final Item BUBBLEGUM_AXE = registerItem(
		"bubblegum_axe",
		new AbilityAxeItem(
			BUBBLEGUM_TOOL_MATERIAL.applyToolProperties(new Item.Properties().setId(itemKey("bubblegum_axe")), BlockTags.MINEABLE_WITH_AXE, 6.5F, -3.0F, 0.0F),
			"Cleaving Taffy Strike",
			10,
			BubblegumArsenal::cleavingTaffyStrike,
			"Set keybind = your chosen weapon ability key. Cleaving Taffy Strike lashes enemies in front of you, slowing and pulling them with taffy."
		)
	);
	public static final Item BUBBLEGUM_SHOVEL = registerItem(
		"bubblegum_shovel",
		new AbilityShovelItem(
			BUBBLEGUM_TOOL_MATERIAL.applyToolProperties(new Item.Properties().setId(itemKey("bubblegum_shovel")), BlockTags.MINEABLE_WITH_SHOVEL, 2.0F, -3.0F, 0.0F),
			"Gumbounce Boost",
			5,
			BubblegumArsenal::gumbounceBoost,
			"Set keybind = your chosen weapon ability key. Gumbounce Boost launches you forward/upward with Slow Falling and Speed."
		)
	);
	public static final Item BUBBLEGUM_HOE = registerItem(
		"bubblegum_hoe",
		new AbilityHoeItem(
			BUBBLEGUM_TOOL_MATERIAL.applyToolProperties(new Item.Properties().setId(itemKey("bubblegum_hoe")), BlockTags.MINEABLE_WITH_HOE, -1.0F, 0.0F, 0.0F),
			"Sweet Harvest Bloom",
			5,
			BubblegumArsenal::sweetHarvestBloom,
			"Set keybind = your chosen weapon ability key. Sweet Harvest Bloom bonemeals nearby crops and gives Regeneration, Saturation, and Luck."
		)
	);

	/**
	 * armorProperties applies BUBBLEGUM_ARMOR_MATERIAL, so the armor pieces must stay below that
	 * field in declaration order.
	 */
	public static final Item BUBBLEGUM_HELMET = registerItem(
		"bubblegum_helmet",
		new BubblegumArmorItem(armorProperties("bubblegum_helmet", ArmorType.HELMET), "Set keybind = your chosen helmet key. Passive: Night Vision while worn. Toggles only this helmet.")
	);
	public static final Item BUBBLEGUM_CHESTPLATE = registerItem(
		"bubblegum_chestplate",
		new BubblegumArmorItem(armorProperties("bubblegum_chestplate", ArmorType.CHESTPLATE), "Set keybind = your chosen chestplate key. Passive: light Resistance while worn. Toggles only this chestplate.")
	);
	public static final Item BUBBLEGUM_LEGGINGS = registerItem(
		"bubblegum_leggings",
		new BubblegumArmorItem(armorProperties("bubblegum_leggings", ArmorType.LEGGINGS), "Set keybind = your chosen leggings key. Passive: Speed while worn. Toggles only these leggings.")
	);
	public static final Item BUBBLEGUM_BOOTS = registerItem(
		"bubblegum_boots",
		new BubblegumArmorItem(armorProperties("bubblegum_boots", ArmorType.BOOTS), "Set keybind = your chosen boots key. Passive: Jump Boost while worn. Toggles only these boots.")
	);
	/**
	 * A plain HintedItem that glides because of the GLIDER and EQUIPPABLE components set in
	 * elytraProperties, not because of any subclass.
	 */
	public static final Item BUBBLEGUM_ELYTRA = registerItem(
		"bubblegum_elytra",
		new HintedItem(
			elytraProperties("bubblegum_elytra"),
			List.of(
				"Bubblegum-stretched elytra with higher durability.",
				"Upgrade an Elytra with 1 Netherite Bubblegum in the Bubblegum Upgrade Table."
			)
		)
	);

	/**
	 * Creative tab entries appear in the order they are accepted below.
	 */
	public static final CreativeModeTab BUBBLEGUM_TAB = Registry.register(
		BuiltInRegistries.CREATIVE_MODE_TAB,
		ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("bubblegum_arsenal")),
		CreativeModeTab.builder(CreativeModeTab.Row.TOP, 7)
			.title(Component.translatable("itemGroup." + MOD_ID + ".bubblegum_arsenal"))
			.icon(() -> new ItemStack(BUBBLEGUM))
			.displayItems((parameters, output) -> {
				output.accept(BUBBLEGUM);
				output.accept(BUBBLEGUM_GUIDE);
				output.accept(BUBBLEGUM_APPLE);
				output.accept(NETHERITE_BUBBLEGUM);
				output.accept(BUBBLEGUM_ORE_ITEM);
				output.accept(BUBBLEGUM_UPGRADE_TABLE_ITEM);
				output.accept(BUBBLEGUM_SWORD);
				output.accept(BUBBLEGUM_MACE);
				output.accept(BUBBLEGUM_PICKAXE);
				output.accept(BUBBLEGUM_AXE);
				output.accept(BUBBLEGUM_SHOVEL);
				output.accept(BUBBLEGUM_HOE);
				output.accept(BUBBLEGUM_HELMET);
				output.accept(BUBBLEGUM_CHESTPLATE);
				output.accept(BUBBLEGUM_LEGGINGS);
				output.accept(BUBBLEGUM_BOOTS);
				output.accept(BUBBLEGUM_ELYTRA);
			})
			.build()
	);

	@Override
	public void onInitialize() {
		// Payload types must be registered with their codecs before any receiver is attached or
		// any send happens. The two clientbound ones are sent by GuideItem and BubblegumAppleItem.
		PayloadTypeRegistry.clientboundPlay().register(OpenGuidePayload.TYPE, OpenGuidePayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(BlowBubblePayload.TYPE, BlowBubblePayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(ActivateAbilityPayload.TYPE, ActivateAbilityPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(ToggleArmorPayload.TYPE, ToggleArmorPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(ToggleHelmetArmorPayload.TYPE, ToggleHelmetArmorPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(ToggleChestArmorPayload.TYPE, ToggleChestArmorPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(ToggleLeggingsArmorPayload.TYPE, ToggleLeggingsArmorPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(ToggleBootsArmorPayload.TYPE, ToggleBootsArmorPayload.CODEC);
		// Networking handlers run off the main thread, so each hops onto the server thread with
		// execute. That keeps item stacks and the static maps single-threaded.
		ServerPlayNetworking.registerGlobalReceiver(ActivateAbilityPayload.TYPE, (payload, context) -> context.server().execute(() -> activateHeldAbility(context.player())));
		// The generic toggle packet and the helmet packet both resolve to the HEAD slot.
		ServerPlayNetworking.registerGlobalReceiver(ToggleArmorPayload.TYPE, (payload, context) -> context.server().execute(() -> toggleHeldArmorAbility(context.player(), EquipmentSlot.HEAD)));
		ServerPlayNetworking.registerGlobalReceiver(ToggleHelmetArmorPayload.TYPE, (payload, context) -> context.server().execute(() -> toggleHeldArmorAbility(context.player(), EquipmentSlot.HEAD)));
		ServerPlayNetworking.registerGlobalReceiver(ToggleChestArmorPayload.TYPE, (payload, context) -> context.server().execute(() -> toggleHeldArmorAbility(context.player(), EquipmentSlot.CHEST)));
		ServerPlayNetworking.registerGlobalReceiver(ToggleLeggingsArmorPayload.TYPE, (payload, context) -> context.server().execute(() -> toggleHeldArmorAbility(context.player(), EquipmentSlot.LEGS)));
		ServerPlayNetworking.registerGlobalReceiver(ToggleBootsArmorPayload.TYPE, (payload, context) -> context.server().execute(() -> toggleHeldArmorAbility(context.player(), EquipmentSlot.FEET)));
		// The server command only echoes help and the requested pairing. Binding a key happens
		// client-side, so nothing is stored here.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			dispatcher.register(Commands.literal("abilitykeybind_server_help")
				.executes(context -> {
					context.getSource().sendSuccess(() -> Component.literal("Usage: /abilitykeybind <item> <key>. Items: bubblegum_sword, bubblegum_mace, bubblegum_pickaxe, bubblegum_axe, bubblegum_shovel, bubblegum_hoe, bubblegum_helmet, bubblegum_chestplate, bubblegum_leggings, bubblegum_boots. Keys: G, H, J, K, L, F6, 6, SPACE. Right-click is reserved for normal item use."), false);
					return 1;
				})
				.then(Commands.argument("item", StringArgumentType.word())
					.suggests((context, builder) -> suggestAbilityItems(builder))
					.then(Commands.argument("key", StringArgumentType.word())
						.suggests((context, builder) -> suggestAbilityKeys(builder))
						.executes(context -> {
							String item = StringArgumentType.getString(context, "item");
							String key = StringArgumentType.getString(context, "key");
							context.getSource().sendSuccess(() -> Component.literal("Key presses are client-side. Use the Controls screen or your client-side /abilitykeybind command for: " + item + " -> " + key + "."), false);
							return 1;
						})
					)
				)
			)
		);
		// A Fabric UseItemCallback result other than PASS ends the use handling.
		// handleBubblegumRightClick returns SUCCESS only for bubblegum armor and elytra and PASS
		// for everything else.
		UseItemCallback.EVENT.register((player, level, hand) -> handleBubblegumRightClick(player, level, hand));

		// Adds the placed feature named by BUBBLEGUM_ORE_PLACED_KEY to the underground-ore step of
		// overworld biomes; the feature itself is resolved from data by that key.
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), GenerationStep.Decoration.UNDERGROUND_ORES, BUBBLEGUM_ORE_PLACED_KEY);

		// Per-player work runs first, then the prison sweep once per tick; both compare against
		// the same server tick count used to schedule them.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			server.getPlayerList().getPlayers().forEach(player -> {
				processStarterGuideGrant(player, server.getTickCount());
				tickPlayer(player);
			});
			tickBubblePrisons(server.getTickCount());
		});
		// Join only schedules the grant; the item is given later by processStarterGuideGrant so
		// the player is fully in the world first.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> scheduleStarterGuideGrant(handler.player, server.getTickCount()));
		// Clearing both maps on disconnect keeps them from growing and lets a rejoin restart the
		// check from scratch.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			UUID playerId = handler.player.getUUID();
			PENDING_STARTER_GUIDES.remove(playerId);
			CHECKED_STARTER_GUIDE_THIS_SESSION.remove(playerId);
		});

		LOGGER.info("Initializing {}", MOD_ID);
	}

	/**
	 * Does nothing if the check already ran this session, so a repeated join event cannot push the
	 * due tick back. Example: a join at tick 1000 schedules tick 1040.
	 */
	private static void scheduleStarterGuideGrant(ServerPlayer player, int serverTick) {
		UUID playerId = player.getUUID();
		if (!CHECKED_STARTER_GUIDE_THIS_SESSION.containsKey(playerId)) {
			PENDING_STARTER_GUIDES.put(playerId, serverTick + STARTER_GUIDE_GRANT_DELAY_TICKS);
		}
	}

	/**
	 * Called for every online player each tick. A player without a pending entry, for example one
	 * online before the join hook fired, is scheduled here instead, so every player eventually
	 * gets checked.
	 */
	private static void processStarterGuideGrant(ServerPlayer player, int serverTick) {
		UUID playerId = player.getUUID();
		if (CHECKED_STARTER_GUIDE_THIS_SESSION.containsKey(playerId)) {
			return;
		}
		Integer dueTick = PENDING_STARTER_GUIDES.get(playerId);
		if (dueTick == null) {
			PENDING_STARTER_GUIDES.put(playerId, serverTick + STARTER_GUIDE_GRANT_DELAY_TICKS);
			return;
		}
		// The pending entry is removed and the session flag set even when giveStarterGuide hands
		// out nothing, so the check happens once per connection.
		if (serverTick >= dueTick) {
			PENDING_STARTER_GUIDES.remove(playerId);
			giveStarterGuide(player);
			CHECKED_STARTER_GUIDE_THIS_SESSION.put(playerId, Boolean.TRUE);
		}
	}

	private static void giveStarterGuide(ServerPlayer player) {
		// addTag returns false when the tag is already present, which makes this the only-once
		// gate across sessions and restarts.
		if (!player.addTag(RECEIVED_GUIDE_TAG)) {
			return;
		}
		ItemStack guide = new ItemStack(BUBBLEGUM_GUIDE);
		// A full inventory does not lose the guide; it is dropped at the player's feet instead.
		if (!player.getInventory().add(guide)) {
			player.drop(guide, false);
		}
		player.sendSystemMessage(Component.literal("Bubblegum Arsenal Guide added! Mine Bubblegum Ore, then use the guide for recipes and abilities.").withStyle(ChatFormatting.LIGHT_PURPLE));
	}

	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}

	private static ResourceKey<Item> itemKey(String path) {
		return ResourceKey.create(Registries.ITEM, id(path));
	}

	private static ResourceKey<Block> blockKey(String path) {
		return ResourceKey.create(Registries.BLOCK, id(path));
	}

	private static Item registerItem(String path, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, itemKey(path), item);
	}

	private static Block registerBlock(String path, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, blockKey(path), block);
	}

	/**
	 * The BlockItem's properties carry the same item key it is registered under; the two must
	 * agree for registration.
	 */
	private static Item registerBlockItem(String path, Block block) {
		return Registry.register(
			BuiltInRegistries.ITEM,
			itemKey(path),
			new BlockItem(block, new Item.Properties().setId(itemKey(path)))
		);
	}

	/**
	 * Tab-completion only; the word argument accepts any text and the executor just echoes it.
	 */
	private static CompletableFuture<Suggestions> suggestAbilityItems(SuggestionsBuilder builder) {
		for (String option : List.of(
			"bubblegum_sword",
			"bubblegum_mace",
			"bubblegum_pickaxe",
			"bubblegum_axe",
			"bubblegum_shovel",
			"bubblegum_hoe",
			"bubblegum_helmet",
			"bubblegum_chestplate",
			"bubblegum_leggings",
			"bubblegum_boots"
		)) {
			builder.suggest(option);
		}
		return builder.buildFuture();
	}

	/**
	 * Suggestions only; nothing validates that the typed key is one of these.
	 */
	private static CompletableFuture<Suggestions> suggestAbilityKeys(SuggestionsBuilder builder) {
		for (String option : List.of("G", "H", "J", "K", "L", "F6", "6", "SPACE", "SHIFT", "CTRL", "ALT")) {
			builder.suggest(option);
		}
		return builder.buildFuture();
	}

	private static Item.Properties armorProperties(String path, ArmorType armorType) {
		return new Item.Properties().setId(itemKey(path)).humanoidArmor(BUBBLEGUM_ARMOR_MATERIAL, armorType);
	}

	/**
	 * 648 durability plus the GLIDER component gives flight, and EQUIPPABLE puts it in the chest
	 * slot with the bubblegum elytra asset and the vanilla elytra equip sound.
	 */
	private static Item.Properties elytraProperties(String path) {
		return new Item.Properties()
			.setId(itemKey(path))
			.durability(648)
			.component(DataComponents.GLIDER, Unit.INSTANCE)
			.component(
				DataComponents.EQUIPPABLE,
				Equippable.builder(EquipmentSlot.CHEST)
					.setAsset(BUBBLEGUM_ELYTRA_EQUIPMENT_ASSET)
					.setEquipSound(SoundEvents.ARMOR_EQUIP_ELYTRA)
					.build()
			);
	}

	/**
	 * Runs every server tick for each player; every branch is throttled by the player's own
	 * tickCount, so the checks fire on ticks where it is a multiple of 20 or of the tip interval.
	 */
	private static void tickPlayer(ServerPlayer player) {
		if (player.tickCount % 20 == 0) {
			ItemStack held = player.getMainHandItem();
			// The main hand wins when both hands hold ability items, which matches the hand that
			// activateHeldAbility picks.
			if (!(held.getItem() instanceof BubblegumAbilityHolder)) {
				held = player.getOffhandItem();
			}
			if (held.getItem() instanceof BubblegumAbilityHolder ability) {
				int seconds = getStackCooldownSeconds(held, player.level().getGameTime());
				if (seconds > 0) {
					sendActionBar(player, Component.literal(ability.abilityName() + " re-chewing: " + seconds + "s"));
				}
			}
		}

		// Refreshes armor passives every 20 ticks; with a 20-tick interval this coincides with the
		// cooldown read-out tick.
		if (player.tickCount % ARMOR_PASSIVE_REFRESH_TICKS == 0) {
			applyArmorPassives(player);
		}
		// Order matters: hasInventoryItem runs first, so the tag is only consumed once the player
		// actually holds Bubblegum. After that, addTag returns false and the unlock never repeats.
		if (player.tickCount % 20 == 0 && hasInventoryItem(player, BUBBLEGUM) && player.addTag(UNLOCKED_RECIPES_TAG)) {
			unlockBubblegumRecipes(player);
		}
		// Skips tick 0 so a newly created player does not get the tip at once; afterwards it fires
		// every 6000 ticks of that player's life.
		if (player.tickCount > 0 && player.tickCount % ABILITY_KEYBIND_TIP_INTERVAL_TICKS == 0) {
			player.sendSystemMessage(Component.literal("Bubblegum Arsenal tip: hover Bubblegum gear to see Set keybind = your current ability key. Change keys with /abilitykeybind <item> <key>.").withStyle(ChatFormatting.LIGHT_PURPLE));
		}
	}

	/**
	 * Scans every slot the inventory exposes through getContainerSize, and returns on the first
	 * match.
	 */
	private static boolean hasInventoryItem(Player player, Item item) {
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			if (player.getInventory().getItem(slot).is(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the holder list from whichever ids the recipe manager knows; the action-bar message
	 * is sent only if at least one was found.
	 */
	private static void unlockBubblegumRecipes(ServerPlayer player) {
		ArrayList<RecipeHolder<?>> recipes = new ArrayList<>();
		for (String recipeId : BUBBLEGUM_RECIPE_IDS) {
			ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id(recipeId));
			player.level().getServer().getRecipeManager().byKey(key).ifPresent(recipes::add);
		}
		if (!recipes.isEmpty()) {
			player.awardRecipes(recipes);
			sendActionBar(player, Component.literal("Bubblegum Arsenal recipes unlocked!").withStyle(ChatFormatting.LIGHT_PURPLE));
		}
	}

	/**
	 * Reads only the four worn slots; a piece counts when it is the matching bubblegum item and
	 * its stack flag is enabled. MobEffectInstance arguments are duration, amplifier (0 = level
	 * I), ambient, particles shown, icon shown.
	 */
	private static void applyArmorPassives(ServerPlayer player) {
		ItemStack helmetStack = player.getItemBySlot(EquipmentSlot.HEAD);
		ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
		ItemStack legsStack = player.getItemBySlot(EquipmentSlot.LEGS);
		ItemStack bootsStack = player.getItemBySlot(EquipmentSlot.FEET);
		boolean helmet = helmetStack.is(BUBBLEGUM_HELMET) && isArmorAbilityEnabled(helmetStack);
		boolean chest = chestStack.is(BUBBLEGUM_CHESTPLATE) && isArmorAbilityEnabled(chestStack);
		boolean legs = legsStack.is(BUBBLEGUM_LEGGINGS) && isArmorAbilityEnabled(legsStack);
		boolean boots = bootsStack.is(BUBBLEGUM_BOOTS) && isArmorAbilityEnabled(bootsStack);
		if (helmet) {
			// Night Vision gets 260 ticks against the 80 of the others; re-applied every 20 ticks,
			// it stays above 240 ticks while worn.
			player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 260, 0, true, false, true));
		}
		if (chest) {
			player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 80, 0, true, false, true));
		}
		if (legs) {
			player.addEffect(new MobEffectInstance(MobEffects.SPEED, 80, 0, true, false, true));
		}
		if (boots) {
			player.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 80, 0, true, false, true));
		}
		// The set bonus needs all four pieces worn and enabled; disabling any one piece removes
		// Haste, Luck and Regeneration once their 80 ticks run out.
		if (helmet && chest && legs && boots) {
			player.addEffect(new MobEffectInstance(MobEffects.HASTE, 80, 0, true, false, true));
			player.addEffect(new MobEffectInstance(MobEffects.LUCK, 80, 0, true, false, true));
			player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 80, 0, true, false, true));
		}
	}

	/**
	 * Used both by Item.use overrides and by the keybind handler. It returns PASS outside a
	 * keybind, FAIL while cooling down, and SUCCESS otherwise, even on a side where nothing runs.
	 */
	private static InteractionResult activateAbility(String abilityName, int durabilityCost, Ability ability, ItemStack stack, Level level, Player player, InteractionHand hand) {
		// Abilities only fire while the keybind packet handler is running, not on a plain right-click.
		if (!Boolean.TRUE.equals(ABILITY_KEYBIND_ACTIVE.get())) {
			return InteractionResult.PASS;
		}

		// The cooldown check runs before the side check, so the remaining-time message is only
		// sent to a server player.
		int seconds = getStackCooldownSeconds(stack, level.getGameTime());
		if (seconds > 0) {
			if (player instanceof ServerPlayer serverPlayer) {
				sendActionBar(serverPlayer, Component.literal(abilityName + " needs " + seconds + "s more sugar."));
			}
			return InteractionResult.FAIL;
		}

		// Order: the ability effect runs first, then durability is spent, then the new cooldown
		// end is written to the same stack.
		if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
			ability.run(serverLevel, serverPlayer, stack, hand);
			// hurtAndBreak is given the hand so that, if the stack breaks, the break is attributed
			// to the correct equipment slot.
			stack.hurtAndBreak(durabilityCost, serverPlayer, hand);
			setStackCooldownUntil(stack, level.getGameTime() + ABILITY_COOLDOWN_TICKS);
			sendActionBar(serverPlayer, Component.literal(abilityName + " popped! Cooldown: 45s"));
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * Returns whole seconds, rounded up. Example: until 1021, gameTime 1000 gives remaining 21 and
	 * (21 + 19) / 20 = 2 s; remaining 1 gives 1 s; remaining 0 or less gives 0. A stack with no
	 * key reads 0, so it is ready.
	 */
	private static int getStackCooldownSeconds(ItemStack stack, long gameTime) {
		long until = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getLong(STACK_COOLDOWN_UNTIL_KEY).orElse(0L);
		long remaining = until - gameTime;
		return remaining > 0 ? (int) Math.max(1, (remaining + 19) / 20) : 0;
	}

	/**
	 * copyTag returns a copy, so the changed tag must be written back with set; editing the copy
	 * alone would leave the stack unchanged.
	 */
	private static void setStackCooldownUntil(ItemStack stack, long cooldownUntil) {
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		tag.putLong(STACK_COOLDOWN_UNTIL_KEY, cooldownUntil);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
	}

	/**
	 * Missing custom data or a missing key both count as enabled.
	 */
	private static boolean isArmorAbilityEnabled(ItemStack stack) {
		return !stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(ARMOR_ABILITY_DISABLED_KEY).orElse(false);
	}

	/**
	 * Flips the stored flag and returns the new enabled state. Example: no key means disabled =
	 * !false = true is stored, and false (now off) is returned.
	 */
	private static boolean toggleArmorAbility(ItemStack stack) {
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		boolean disabled = !tag.getBoolean(ARMOR_ABILITY_DISABLED_KEY).orElse(false);
		tag.putBoolean(ARMOR_ABILITY_DISABLED_KEY, disabled);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		return !disabled;
	}

	/**
	 * Handles right-click for bubblegum armor and elytra only. The equip happens server-side,
	 * while SUCCESS is returned on both sides so the client and server agree the use was consumed.
	 */
	private static InteractionResult handleBubblegumRightClick(Player player, Level level, InteractionHand hand) {
		ItemStack held = player.getItemInHand(hand);
		EquipmentSlot armorSlot = bubblegumArmorSlot(held.getItem());
		if (armorSlot != null) {
			if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
				equipSingleArmorPiece(serverPlayer, held, armorSlot);
			}
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}

	/**
	 * Maps each bubblegum wearable to its slot; the elytra shares CHEST with the chestplate. Null
	 * means "not bubblegum armor" to callers.
	 */
	private static EquipmentSlot bubblegumArmorSlot(Item item) {
		if (item == BUBBLEGUM_HELMET) {
			return EquipmentSlot.HEAD;
		}
		if (item == BUBBLEGUM_CHESTPLATE || item == BUBBLEGUM_ELYTRA) {
			return EquipmentSlot.CHEST;
		}
		if (item == BUBBLEGUM_LEGGINGS) {
			return EquipmentSlot.LEGS;
		}
		if (item == BUBBLEGUM_BOOTS) {
			return EquipmentSlot.FEET;
		}
		return null;
	}

	/**
	 * Equips exactly one item from the held stack and swaps out whatever was worn, playing the
	 * netherite equip sound for everyone nearby.
	 */
	private static void equipSingleArmorPiece(ServerPlayer player, ItemStack held, EquipmentSlot slot) {
		if (held.isEmpty()) {
			return;
		}
		// Only a single item goes on even if the held stack holds more, so the rest stays in hand.
		ItemStack newPiece = held.copyWithCount(1);
		ItemStack oldPiece = player.getItemBySlot(slot);
		player.setItemSlot(slot, newPiece);
		held.shrink(1);
		// The old piece was read before setItemSlot replaced it; it returns to the inventory, or
		// is dropped when there is no room.
		if (!oldPiece.isEmpty() && !player.getInventory().add(oldPiece)) {
			player.drop(oldPiece, false);
		}
		player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARMOR_EQUIP_NETHERITE, SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	/**
	 * Target of the activate-ability packet. The main hand is tried first and the off hand second;
	 * if neither holds an ability item, nothing happens and nothing is sent.
	 */
	private static void activateHeldAbility(ServerPlayer player) {
		ItemStack stack = player.getMainHandItem();
		InteractionHand hand = InteractionHand.MAIN_HAND;
		if (!(stack.getItem() instanceof BubblegumAbilityHolder)) {
			stack = player.getOffhandItem();
			hand = InteractionHand.OFF_HAND;
		}
		if (stack.getItem() instanceof BubblegumAbilityHolder abilityItem) {
			// The flag is set just around the call so the check at the top of activateAbility
			// passes; the finally resets it even if the ability throws, so later plain
			// right-clicks stay blocked.
			ABILITY_KEYBIND_ACTIVE.set(Boolean.TRUE);
			try {
				activateAbility(abilityItem.abilityName(), abilityItem.durabilityCost(), abilityItem.ability(), stack, player.level(), player, hand);
			} finally {
				ABILITY_KEYBIND_ACTIVE.set(Boolean.FALSE);
			}
		}
	}

	private static void toggleEquippedArmorAbilities(ServerPlayer player) {
		toggleHeldArmorAbility(player, EquipmentSlot.HEAD);
	}

	private static void toggleEquippedArmorAbility(ServerPlayer player, EquipmentSlot slot) {
		toggleHeldArmorAbility(player, slot);
	}

	/**
	 * Toggles the piece held in a hand, not the worn one. The main hand must hold bubblegum armor
	 * for exactly this slot, otherwise the off hand is checked.
	 */
	private static void toggleHeldArmorAbility(ServerPlayer player, EquipmentSlot slot) {
		ItemStack stack = player.getMainHandItem();
		if (!(stack.getItem() instanceof BubblegumArmorItem) || bubblegumArmorSlot(stack.getItem()) != slot) {
			stack = player.getOffhandItem();
		}
		// The slot check is repeated because the off-hand fallback may also hold the wrong piece
		// or nothing; in that case the player is told which piece to hold.
		if (stack.getItem() instanceof BubblegumArmorItem && bubblegumArmorSlot(stack.getItem()) == slot) {
			boolean enabled = toggleArmorAbility(stack);
			sendActionBar(player, Component.literal(armorSlotName(slot) + " has been " + (enabled ? "enabled" : "disabled") + ".").withStyle(ChatFormatting.LIGHT_PURPLE));
			// Re-applies passives at once, but this only adds effects for worn pieces; an effect
			// already granted fades when its duration ends rather than being removed here.
			applyArmorPassives(player);
		} else {
			sendActionBar(player, Component.literal("Hold your Bubblegum " + armorSlotName(slot).toLowerCase() + " to toggle it.").withStyle(ChatFormatting.LIGHT_PURPLE));
		}
	}

	private static void toggleEquippedArmorAbilityOld(ServerPlayer player, EquipmentSlot slot) {
		ItemStack stack = player.getItemBySlot(slot);
		if (stack.getItem() instanceof BubblegumArmorItem) {
			boolean enabled = toggleArmorAbility(stack);
			sendActionBar(player, Component.literal(armorSlotName(slot) + " has been " + (enabled ? "enabled" : "disabled") + ".").withStyle(ChatFormatting.LIGHT_PURPLE));
			applyArmorPassives(player);
		} else {
			sendActionBar(player, Component.literal("Hold your Bubblegum " + armorSlotName(slot).toLowerCase() + " to toggle it.").withStyle(ChatFormatting.LIGHT_PURPLE));
		}
	}

	/**
	 * Used in action-bar text; any slot other than the four armor slots reads "Armor".
	 */
	private static String armorSlotName(EquipmentSlot slot) {
		return switch (slot) {
			case HEAD -> "Helmet";
			case CHEST -> "Chestplate";
			case LEGS -> "Leggings";
			case FEET -> "Boots";
			default -> "Armor";
		};
	}

	/**
	 * The shape of every ability method in this class. It runs only on the server, with the stack
	 * and hand that triggered it.
	 */
	@FunctionalInterface
	private interface Ability {
		void run(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand);
	}

	/**
	 * Marker used by tickPlayer and activateHeldAbility to find keybind-capable items regardless
	 * of their vanilla base class.
	 */
	public interface BubblegumAbilityHolder {
		String abilityName();
		int durabilityCost();
		Ability ability();
	}

	/**
	 * Generic ability tool used by the sword, pickaxe and the axe, shovel and hoe subclasses. Its
	 * use() route only does something while the keybind flag is set.
	 */
	public static class AbilityItem extends Item implements BubblegumAbilityHolder {
		private final String abilityName;
		private final int durabilityCost;
		private final Ability ability;
		private final String hint;

		public AbilityItem(Item.Properties properties, String abilityName, int durabilityCost, Ability ability, String hint) {
			super(properties);
			this.abilityName = abilityName;
			this.durabilityCost = durabilityCost;
			this.ability = ability;
			this.hint = hint;
		}

		/**
		 * Plain right-click reaches activateAbility too, but returns PASS there because the
		 * keybind flag is unset, leaving normal item use to continue.
		 */
		@Override
		public InteractionResult use(Level level, Player player, InteractionHand hand) {
			ItemStack stack = player.getItemInHand(hand);
			return activateAbility(abilityName, durabilityCost, ability, stack, level, player, hand);
		}

		@Override
		public String abilityName() {
			return abilityName;
		}

		@Override
		public int durabilityCost() {
			return durabilityCost;
		}

		@Override
		public Ability ability() {
			return ability;
		}

		@Override
		public void appendHoverText(ItemStack itemStack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag tooltipFlag) {
			super.appendHoverText(itemStack, context, display, builder, tooltipFlag);
			builder.accept(Component.literal(abilityName).withStyle(ChatFormatting.LIGHT_PURPLE));
			builder.accept(Component.literal(hint).withStyle(ChatFormatting.GRAY));
			builder.accept(Component.literal("Cooldown is stored on this exact item, so duplicate tools cool down separately.").withStyle(ChatFormatting.DARK_GRAY));
		}
	}

	/**
	 * Mirrors AbilityItem on a MaceItem base, so normal mace attacks keep vanilla behaviour and
	 * only the keybind path triggers Gumdrop Smash.
	 */
	public static class AbilityMaceItem extends MaceItem implements BubblegumAbilityHolder {
		private final String abilityName;
		private final int durabilityCost;
		private final Ability ability;
		private final String hint;

		public AbilityMaceItem(Item.Properties properties, String abilityName, int durabilityCost, Ability ability, String hint) {
			super(properties);
			this.abilityName = abilityName;
			this.durabilityCost = durabilityCost;
			this.ability = ability;
			this.hint = hint;
		}

		@Override
		public InteractionResult use(Level level, Player player, InteractionHand hand) {
			ItemStack stack = player.getItemInHand(hand);
			return activateAbility(abilityName, durabilityCost, ability, stack, level, player, hand);
		}

		@Override
		public String abilityName() {
			return abilityName;
		}

		@Override
		public int durabilityCost() {
			return durabilityCost;
		}

		@Override
		public Ability ability() {
			return ability;
		}

		@Override
		public void appendHoverText(ItemStack itemStack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag tooltipFlag) {
			super.appendHoverText(itemStack, context, display, builder, tooltipFlag);
			builder.accept(Component.literal(abilityName).withStyle(ChatFormatting.LIGHT_PURPLE));
			builder.accept(Component.literal(hint).withStyle(ChatFormatting.GRAY));
			builder.accept(Component.literal("Uses vanilla Mace behavior, so Wind Burst and mace enchantments launch correctly.").withStyle(ChatFormatting.DARK_GRAY));
		}
	}

	/**
	 * Right-clicking a block is handed to the vanilla netherite axe's useOn with the same context,
	 * so the bubblegum axe strips and scrapes like it.
	 */
	static class AbilityAxeItem extends AbilityItem {
		AbilityAxeItem(Item.Properties properties, String abilityName, int durabilityCost, Ability ability, String hint) {
			super(properties, abilityName, durabilityCost, ability, hint);
		}

		@Override
		public InteractionResult useOn(UseOnContext context) {
			return Items.NETHERITE_AXE.useOn(context);
		}
	}

	/**
	 * Delegates block use to the vanilla netherite shovel, which makes paths and puts out
	 * campfires.
	 */
	static class AbilityShovelItem extends AbilityItem {
		AbilityShovelItem(Item.Properties properties, String abilityName, int durabilityCost, Ability ability, String hint) {
			super(properties, abilityName, durabilityCost, ability, hint);
		}

		@Override
		public InteractionResult useOn(UseOnContext context) {
			return Items.NETHERITE_SHOVEL.useOn(context);
		}
	}

	/**
	 * Delegates block use to the vanilla netherite hoe, so it tills soil.
	 */
	static class AbilityHoeItem extends AbilityItem {
		AbilityHoeItem(Item.Properties properties, String abilityName, int durabilityCost, Ability ability, String hint) {
			super(properties, abilityName, durabilityCost, ability, hint);
		}

		@Override
		public InteractionResult useOn(UseOnContext context) {
			return Items.NETHERITE_HOE.useOn(context);
		}
	}

	/**
	 * Asks the client to open the guide by sending a payload on use; the server itself shows
	 * nothing.
	 */
	public static class GuideItem extends Item {
		public GuideItem(Item.Properties properties) {
			super(properties);
		}

		@Override
		public InteractionResult use(Level level, Player player, InteractionHand hand) {
			if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
				// If sending the payload throws, the failure is only logged at debug level and the
				// item use still succeeds.
				sendClientPayloadSafely(serverPlayer, new OpenGuidePayload());
			}
			return InteractionResult.SUCCESS;
		}

		@Override
		public void appendHoverText(ItemStack itemStack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag tooltipFlag) {
			super.appendHoverText(itemStack, context, display, builder, tooltipFlag);
			builder.accept(Component.literal("Right-click for abilities, upgrade recipes, and crafting notes.").withStyle(ChatFormatting.LIGHT_PURPLE));
			builder.accept(Component.literal("Given once on first join; craft again with sticks/paper.").withStyle(ChatFormatting.GRAY));
		}
	}

	/**
	 * Item whose tooltip lines come from a fixed list, each shown in light purple.
	 */
	public static class HintedItem extends Item {
		private final List<String> hints;

		public HintedItem(Item.Properties properties, List<String> hints) {
			super(properties);
			this.hints = hints;
		}

		@Override
		public void appendHoverText(ItemStack itemStack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag tooltipFlag) {
			super.appendHoverText(itemStack, context, display, builder, tooltipFlag);
			for (String hint : hints) {
				builder.accept(Component.literal(hint).withStyle(ChatFormatting.LIGHT_PURPLE));
			}
		}
	}

	/**
	 * The payload has no fields: the unit codec writes no bytes, and the type id alone tells the
	 * client what to do.
	 */
	public record OpenGuidePayload() implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<OpenGuidePayload> TYPE = new CustomPacketPayload.Type<>(id("open_guide"));
		public static final StreamCodec<RegistryFriendlyByteBuf, OpenGuidePayload> CODEC = StreamCodec.unit(new OpenGuidePayload());

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/**
	 * Sent after eating the bubblegum apple; like the others it carries no data.
	 */
	public record BlowBubblePayload() implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<BlowBubblePayload> TYPE = new CustomPacketPayload.Type<>(id("blow_bubble"));
		public static final StreamCodec<RegistryFriendlyByteBuf, BlowBubblePayload> CODEC = StreamCodec.unit(new BlowBubblePayload());

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/**
	 * Client-to-server trigger handled by activateHeldAbility; the server decides which held item
	 * and hand are used.
	 */
	public record ActivateAbilityPayload() implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<ActivateAbilityPayload> TYPE = new CustomPacketPayload.Type<>(id("activate_ability"));
		public static final StreamCodec<RegistryFriendlyByteBuf, ActivateAbilityPayload> CODEC = StreamCodec.unit(new ActivateAbilityPayload());

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/**
	 * The generic toggle and the four per-slot records below each have their own id, so a receiver
	 * knows the slot from the type alone.
	 */
	public record ToggleArmorPayload() implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<ToggleArmorPayload> TYPE = new CustomPacketPayload.Type<>(id("toggle_armor"));
		public static final StreamCodec<RegistryFriendlyByteBuf, ToggleArmorPayload> CODEC = StreamCodec.unit(new ToggleArmorPayload());

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	public record ToggleHelmetArmorPayload() implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<ToggleHelmetArmorPayload> TYPE = new CustomPacketPayload.Type<>(id("toggle_helmet_armor"));
		public static final StreamCodec<RegistryFriendlyByteBuf, ToggleHelmetArmorPayload> CODEC = StreamCodec.unit(new ToggleHelmetArmorPayload());

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	public record ToggleChestArmorPayload() implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<ToggleChestArmorPayload> TYPE = new CustomPacketPayload.Type<>(id("toggle_chest_armor"));
		public static final StreamCodec<RegistryFriendlyByteBuf, ToggleChestArmorPayload> CODEC = StreamCodec.unit(new ToggleChestArmorPayload());

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	public record ToggleLeggingsArmorPayload() implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<ToggleLeggingsArmorPayload> TYPE = new CustomPacketPayload.Type<>(id("toggle_leggings_armor"));
		public static final StreamCodec<RegistryFriendlyByteBuf, ToggleLeggingsArmorPayload> CODEC = StreamCodec.unit(new ToggleLeggingsArmorPayload());

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	public record ToggleBootsArmorPayload() implements CustomPacketPayload {
		public static final CustomPacketPayload.Type<ToggleBootsArmorPayload> TYPE = new CustomPacketPayload.Type<>(id("toggle_boots_armor"));
		public static final StreamCodec<RegistryFriendlyByteBuf, ToggleBootsArmorPayload> CODEC = StreamCodec.unit(new ToggleBootsArmorPayload());

		@Override
		public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	/**
	 * Armor item whose use toggles the stack's passive flag and plays a rising or falling bubble
	 * sound for on or off.
	 */
	public static class BubblegumArmorItem extends Item {
		private final String hint;

		public BubblegumArmorItem(Item.Properties properties, String hint) {
			super(properties);
			this.hint = hint;
		}

		/**
		 * Toggles the stack held in the used hand, whether or not the same kind of piece is being
		 * worn.
		 */
		@Override
		public InteractionResult use(Level level, Player player, InteractionHand hand) {
			ItemStack stack = player.getItemInHand(hand);
			if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
				boolean enabled = toggleArmorAbility(stack);
				sendActionBar(serverPlayer, Component.literal("Bubblegum armor ability " + (enabled ? "ON" : "OFF") + "."));
				sound(level, player, enabled ? SoundEvents.BUBBLE_COLUMN_UPWARDS_INSIDE : SoundEvents.BUBBLE_COLUMN_WHIRLPOOL_INSIDE, 0.8F, enabled ? 1.4F : 0.65F);
			}
			return InteractionResult.SUCCESS;
		}

		@Override
		public void appendHoverText(ItemStack itemStack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> builder, TooltipFlag tooltipFlag) {
			super.appendHoverText(itemStack, context, display, builder, tooltipFlag);
			builder.accept(Component.literal(hint).withStyle(ChatFormatting.LIGHT_PURPLE));
			// The ON/OFF line is read from the stack's own flag on every render, so it shows the
			// state stored on that item.
			builder.accept(Component.literal("Current armor ability: " + (isArmorAbilityEnabled(itemStack) ? "ON" : "OFF")).withStyle(isArmorAbilityEnabled(itemStack) ? ChatFormatting.GREEN : ChatFormatting.RED));
			builder.accept(Component.literal("Full enabled set: stronger Absorption, Resistance, Speed, and Jump Boost.").withStyle(ChatFormatting.GRAY));
		}
	}

	/**
	 * Food item with the golden apple's food values that adds its own stronger effects on top once
	 * eaten.
	 */
	public static class BubblegumAppleItem extends Item {
		public BubblegumAppleItem(Item.Properties properties) {
			super(properties);
		}

		@Override
		public ItemStack finishUsingItem(ItemStack itemStack, Level level, LivingEntity entity) {
			// super runs first so the vanilla food handling and stack consumption happen before
			// the extra effects; its return value is passed back unchanged.
			ItemStack result = super.finishUsingItem(itemStack, level, entity);
			if (!level.isClientSide()) {
				// Durations in ticks and amplifiers from 0: Regeneration III for 20 s, Absorption
				// IV for 3 min, Resistance II for 60 s, Speed II for 45 s.
				entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 400, 2));
				entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 3600, 3));
				entity.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 1200, 1));
				entity.addEffect(new MobEffectInstance(MobEffects.SPEED, 900, 1));
				if (entity instanceof ServerPlayer serverPlayer) {
					sendClientPayloadSafely(serverPlayer, new BlowBubblePayload());
				}
				if (level instanceof ServerLevel serverLevel) {
					serverLevel.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, BUBBLEGUM), entity.getX(), entity.getY() + entity.getBbHeight() * 0.5D, entity.getZ(), 40, 0.45D, 0.35D, 0.45D, 0.08D);
				}
			}
			return result;
		}
	}

	/**
	 * Block that opens the upgrade menu on any right-click, with or without an item in hand.
	 */
	public static class BubblegumUpgradeTableBlock extends Block {
		public BubblegumUpgradeTableBlock(BlockBehaviour.Properties properties) {
			super(properties);
		}

		/**
		 * Overriding useItemOn as well means a held item does not fall through to its own use;
		 * both paths open the menu.
		 */
		@Override
		protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
			return openUpgradeMenu(level, pos, player);
		}

		@Override
		protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
			return openUpgradeMenu(level, pos, player);
		}

		/**
		 * The menu opens only on the server, with the block's position, so stillValid can check
		 * distance; SUCCESS is returned on both sides.
		 */
		private static InteractionResult openUpgradeMenu(Level level, BlockPos pos, Player player) {
			if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
				serverPlayer.openMenu(new SimpleMenuProvider(
					(containerId, inventory, menuPlayer) -> new BubblegumUpgradeMenu(containerId, inventory, ContainerLevelAccess.create(level, pos)),
					Component.translatable("container." + MOD_ID + ".bubblegum_upgrade")
				));
			}
			return InteractionResult.SUCCESS;
		}
	}

	/**
	 * Two input slots and a result slot, followed by the 36 player slots. The result is recomputed
	 * whenever either input changes, and the inputs are consumed when the result is taken.
	 */
	public static class BubblegumUpgradeMenu extends AbstractContainerMenu {
		/**
		 * Menu slot indices: 0 base, 1 addition, 2 result, then player slots from 3. INVENTORY_END
		 * 39 is exclusive: 3 + 27 main + 9 hotbar = 39.
		 */
		private static final int BASE_SLOT = 0;
		private static final int ADDITION_SLOT = 1;
		private static final int RESULT_SLOT = 2;
		private static final int INVENTORY_START = 3;
		private static final int INVENTORY_END = 39;
		/**
		 * Overriding setChanged on the container means any change, including shrinks in onTake,
		 * recomputes the result.
		 */
		private final SimpleContainer input = new SimpleContainer(2) {
			@Override
			public void setChanged() {
				super.setChanged();
				createResult();
			}
		};
		private final ResultContainer result = new ResultContainer();
		private final ContainerLevelAccess access;

		/**
		 * Client-side constructor used by the MenuType factory. With ContainerLevelAccess.NULL,
		 * stillValid falls back to true, since the server holds the real position.
		 */
		public BubblegumUpgradeMenu(int containerId, Inventory inventory) {
			this(containerId, inventory, ContainerLevelAccess.NULL);
		}

		public BubblegumUpgradeMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
			super(BUBBLEGUM_UPGRADE_MENU, containerId);
			this.access = access;

			// Only items that upgradeResult accepts can go in the base slot; the addition slot
			// below accepts only Netherite Bubblegum.
			addSlot(new Slot(input, BASE_SLOT, 27, 47) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return upgradeResult(stack.getItem()) != null;
				}

				@Override
				public void setChanged() {
					super.setChanged();
					createResult();
				}
			});
			addSlot(new Slot(input, ADDITION_SLOT, 49, 47) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return stack.is(NETHERITE_BUBBLEGUM);
				}

				@Override
				public void setChanged() {
					super.setChanged();
					createResult();
				}
			});
			// Output slot: nothing can be placed into it, and taking from it consumes one item
			// from each input.
			addSlot(new Slot(result, RESULT_SLOT, 116, 47) {
				@Override
				public boolean mayPlace(ItemStack stack) {
					return false;
				}

				@Override
				public void onTake(Player player, ItemStack stack) {
					// Shrinking the inputs and then calling setChanged recomputes the result; with
					// a base stack of one, the result clears.
					input.getItem(BASE_SLOT).shrink(1);
					input.getItem(ADDITION_SLOT).shrink(1);
					input.setChanged();
					sound(player.level(), player, SoundEvents.SMITHING_TABLE_USE, 1.0F, 1.25F);
					if (player.level() instanceof ServerLevel serverLevel) {
						serverLevel.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, NETHERITE_BUBBLEGUM), player.getX(), player.getY() + 1.0D, player.getZ(), 18, 0.45D, 0.25D, 0.45D, 0.05D);
					}
					// super.onTake is called after the inputs are consumed, so the vanilla take
					// handling runs last.
					super.onTake(player, stack);
				}
			});

			// Menu slots 3 to 29 map to player inventory indices 9 to 35 (main grid, offset by 9);
			// the hotbar loop below maps slots 30 to 38 to indices 0 to 8.
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 9; column++) {
					addSlot(new Slot(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
				}
			}
			for (int column = 0; column < 9; column++) {
				addSlot(new Slot(inventory, column, 8 + column * 18, 142));
			}
		}

		/**
		 * Puts one upgraded item in the result when the base has an upgrade and the addition is
		 * Netherite Bubblegum; otherwise the result is emptied. broadcastChanges pushes the new
		 * slot contents to the client.
		 */
		private void createResult() {
			ItemStack base = input.getItem(BASE_SLOT);
			ItemStack addition = input.getItem(ADDITION_SLOT);
			Item resultItem = upgradeResult(base.getItem());
			if (resultItem != null && addition.is(NETHERITE_BUBBLEGUM)) {
				// transmuteCopy swaps the item type but keeps the base stack's components, so
				// enchantments, damage and a custom name carry over to the bubblegum item; the
				// count is forced to 1.
				result.setItem(0, base.transmuteCopy(resultItem, 1));
			} else {
				result.setItem(0, ItemStack.EMPTY);
			}
			broadcastChanges();
		}

		/**
		 * On the server this checks that the block at the stored position is still the upgrade
		 * table and that the player is within reach.
		 */
		@Override
		public boolean stillValid(Player player) {
			return stillValid(access, player, BUBBLEGUM_UPGRADE_TABLE);
		}

		/**
		 * Shift-click handling. The result goes into the player inventory, filling from the end;
		 * player items are routed by kind to the base or addition slot; input items go back to the
		 * inventory. Returning EMPTY stops the caller from repeating the move.
		 */
		@Override
		public ItemStack quickMoveStack(Player player, int slotIndex) {
			ItemStack copied = ItemStack.EMPTY;
			Slot slot = this.slots.get(slotIndex);
			if (slot != null && slot.hasItem()) {
				ItemStack original = slot.getItem();
				copied = original.copy();

				// After the result has been moved, onTake is called by hand so the inputs are
				// consumed just as they are on a normal take.
				if (slotIndex == RESULT_SLOT) {
					if (!moveItemStackTo(original, INVENTORY_START, INVENTORY_END, true)) {
						return ItemStack.EMPTY;
					}
					slot.onTake(player, original);
				} else if (slotIndex >= INVENTORY_START) {
					// A player-slot item that fits neither input returns EMPTY and stays where it
					// is.
					if (upgradeResult(original.getItem()) != null) {
						if (!moveItemStackTo(original, BASE_SLOT, BASE_SLOT + 1, false)) {
							return ItemStack.EMPTY;
						}
					} else if (original.is(NETHERITE_BUBBLEGUM)) {
						if (!moveItemStackTo(original, ADDITION_SLOT, ADDITION_SLOT + 1, false)) {
							return ItemStack.EMPTY;
						}
					} else {
						return ItemStack.EMPTY;
					}
				} else if (!moveItemStackTo(original, INVENTORY_START, INVENTORY_END, false)) {
					return ItemStack.EMPTY;
				}

				// An emptied source slot is cleared through setByPlayer; a partly moved one only
				// needs setChanged.
				if (original.isEmpty()) {
					slot.setByPlayer(ItemStack.EMPTY);
				} else {
					slot.setChanged();
				}
			}
			return copied;
		}

		/**
		 * When the menu closes, the result is discarded without update and the inputs go back to
		 * the player, so only the inputs survive a close.
		 */
		@Override
		public void removed(Player player) {
			super.removed(player);
			result.removeItemNoUpdate(0);
			clearContainer(player, this.input);
		}
	}

	/**
	 * Single mapping from vanilla item to bubblegum upgrade, used for slot filtering, shift-click
	 * routing and result building. Returns null for anything not listed.
	 */
	public static Item upgradeResult(Item item) {
		if (item == Items.NETHERITE_SWORD) {
			return BUBBLEGUM_SWORD;
		}
		if (item == Items.MACE) {
			return BUBBLEGUM_MACE;
		}
		if (item == Items.NETHERITE_PICKAXE) {
			return BUBBLEGUM_PICKAXE;
		}
		if (item == Items.NETHERITE_AXE) {
			return BUBBLEGUM_AXE;
		}
		if (item == Items.NETHERITE_SHOVEL) {
			return BUBBLEGUM_SHOVEL;
		}
		if (item == Items.NETHERITE_HOE) {
			return BUBBLEGUM_HOE;
		}
		if (item == Items.NETHERITE_HELMET) {
			return BUBBLEGUM_HELMET;
		}
		if (item == Items.NETHERITE_CHESTPLATE) {
			return BUBBLEGUM_CHESTPLATE;
		}
		if (item == Items.NETHERITE_LEGGINGS) {
			return BUBBLEGUM_LEGGINGS;
		}
		if (item == Items.NETHERITE_BOOTS) {
			return BUBBLEGUM_BOOTS;
		}
		if (item == Items.ELYTRA) {
			return BUBBLEGUM_ELYTRA;
		}
		return null;
	}

	/**
	 * Bubble Burst: hits each valid target in the inflated box for 7 damage as a player attack and
	 * traps it in a bubble prison.
	 */
	private static void bubbleBurst(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
		DamageSource source = player.damageSources().playerAttack(player);
		for (LivingEntity target : nearbyLiving(level, player, 5.0D)) {
			target.hurtServer(level, source, 7.0F);
			bubblePrison(level, target, player);
		}
		particles(level, ParticleTypes.BUBBLE_POP, player, 70, 2.8D, 0.65D);
		bubblegumParticles(level, player, 36, 2.4D, 0.25D);
		sound(level, player, SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, 1.4F, 0.75F);
	}

	private static void taffySkewer(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
		Vec3 look = player.getLookAngle().normalize();
		DamageSource source = player.damageSources().playerAttack(player);
		for (LivingEntity target : nearbyLiving(level, player, 7.0D)) {
			Vec3 toTarget = target.position().add(0.0D, target.getBbHeight() * 0.45D, 0.0D).subtract(player.getEyePosition());
			double distance = toTarget.length();
			if (distance > 0.1D && look.dot(toTarget.normalize()) > 0.88D) {
				target.hurtServer(level, source, 8.0F);
				target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 120, 2), player);
				target.push(look.x * 0.55D, 0.18D, look.z * 0.55D);
				level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, BUBBLEGUM), target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(), 16, 0.35D, 0.25D, 0.35D, 0.08D);
			}
		}
		for (int i = 1; i <= 7; i++) {
			Vec3 point = player.getEyePosition().add(look.scale(i));
			level.sendParticles(ParticleTypes.BUBBLE_POP, point.x, point.y, point.z, 4, 0.18D, 0.18D, 0.18D, 0.03D);
		}
		sound(level, player, SoundEvents.ARROW_SHOOT, 1.0F, 1.35F);
	}

	/**
	 * Gumdrop Smash: 10 damage to everything within 4.5 blocks of the player's box, then a knock
	 * away from the player and upward plus Slowness II for 5 s.
	 */
	private static void gumdropSmash(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
		DamageSource source = player.damageSources().playerAttack(player);
		for (LivingEntity target : nearbyLiving(level, player, 4.5D)) {
			target.hurtServer(level, source, 10.0F);
			Vec3 away = target.position().subtract(player.position());
			// A target standing at the player's exact position has no usable direction, so a fixed
			// +Z direction is used instead. Example: a direction (3, 0, 4) normalises to (0.6, 0,
			// 0.8) and the launch becomes (0.27, 0.75, 0.36).
			if (away.lengthSqr() < 0.01D) {
				away = new Vec3(0.0D, 0.0D, 1.0D);
			}
			Vec3 launch = away.normalize().scale(0.45D).add(0.0D, 0.75D, 0.0D);
			target.push(launch.x, launch.y, launch.z);
			target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 100, 1), player);
		}
		particles(level, ParticleTypes.BUBBLE_POP, player, 80, 2.6D, 0.18D);
		bubblegumParticles(level, player, 52, 2.4D, 0.12D);
		sound(level, player, SoundEvents.MACE_SMASH_GROUND, 1.2F, 0.9F);
	}

	private static void taffySpearDash(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
		Vec3 look = player.getLookAngle().normalize();
		player.push(look.x * 1.65D, 0.18D, look.z * 1.65D);
		player.hurtMarked = true;
		DamageSource source = player.damageSources().playerAttack(player);
		for (LivingEntity target : nearbyLiving(level, player, 6.5D)) {
			Vec3 toTarget = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D).subtract(player.getEyePosition());
			if (toTarget.lengthSqr() > 0.01D && look.dot(toTarget.normalize()) > 0.72D) {
				target.hurtServer(level, source, 9.0F);
				target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 1), player);
				target.push(look.x * 0.5D, 0.12D, look.z * 0.5D);
				level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, BUBBLEGUM), target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(), 20, 0.3D, 0.25D, 0.3D, 0.08D);
			}
		}
		for (int i = 1; i <= 7; i++) {
			Vec3 point = player.getEyePosition().add(look.scale(i));
			level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, BUBBLEGUM), point.x, point.y, point.z, 8, 0.08D, 0.08D, 0.08D, 0.02D);
		}
		sound(level, player, SoundEvents.ARROW_SHOOT, 1.0F, 1.25F);
	}

	/**
	 * Sugar-Drill Rush: Haste III and Night Vision for 360 ticks (18 s), with no effect on other
	 * entities.
	 */
	private static void sugarDrillRush(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
		player.addEffect(new MobEffectInstance(MobEffects.HASTE, 360, 2));
		player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 360, 0));
		bubblegumParticles(level, player, 42, 1.1D, 0.22D);
		sound(level, player, SoundEvents.AMETHYST_BLOCK_CHIME, 1.0F, 1.8F);
	}

	/**
	 * Cleaving Taffy Strike: targets within 5.5 blocks whose flat position lies in front of the
	 * player's look get 7 damage, Slowness III for 8 s and a pull toward the player.
	 */
	private static void cleavingTaffyStrike(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
		Vec3 look = player.getLookAngle().normalize();
		DamageSource source = player.damageSources().playerAttack(player);
		for (LivingEntity target : nearbyLiving(level, player, 5.5D)) {
			Vec3 toTarget = target.position().subtract(player.position()).normalize();
			// The dot product of two unit vectors is the cosine of the angle between them, so
			// above 0.15 means within about 81° of the look direction, a wide frontal cone.
			if (look.dot(toTarget) > 0.15D) {
				target.hurtServer(level, source, 7.0F);
				target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 160, 2), player);
				// The pull points from target to player with strength 0.45, plus a 0.12 lift so
				// the target leaves the ground.
				Vec3 pull = player.position().subtract(target.position()).normalize().scale(0.45D).add(0.0D, 0.12D, 0.0D);
				target.push(pull.x, pull.y, pull.z);
			}
		}
		bubblegumParticles(level, player, 48, 2.6D, 0.30D);
		sound(level, player, SoundEvents.SLIME_BLOCK_BREAK, 1.2F, 0.65F);
	}

	/**
	 * Gumbounce Boost: launches the player along the horizontal look direction at 1.2 and upward
	 * at 0.65, then adds Slow Falling and Speed II for 8 s.
	 */
	private static void gumbounceBoost(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
		Vec3 look = player.getLookAngle().normalize();
		player.push(look.x * 1.20D, 0.65D, look.z * 1.20D);
		// Setting hurtMarked makes the server send the changed velocity to the player's client;
		// without it a server-side push on a player is not seen.
		player.hurtMarked = true;
		player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 160, 0));
		player.addEffect(new MobEffectInstance(MobEffects.SPEED, 160, 1));
		particles(level, ParticleTypes.BUBBLE_POP, player, 45, 1.4D, 0.22D);
		bubblegumParticles(level, player, 26, 1.2D, 0.15D);
		sound(level, player, SoundEvents.SLIME_BLOCK_PLACE, 1.0F, 1.35F);
	}

	/**
	 * Sweet Harvest Bloom: applies Regeneration II for 10 s, Saturation for 3 s and Luck for 20 s,
	 * then bonemeals growable blocks around the player.
	 */
	private static void sweetHarvestBloom(ServerLevel level, ServerPlayer player, ItemStack stack, InteractionHand hand) {
		player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1));
		player.addEffect(new MobEffectInstance(MobEffects.SATURATION, 60, 0));
		player.addEffect(new MobEffectInstance(MobEffects.LUCK, 20 * 20, 0));
		BlockPos center = player.blockPosition();
		// Covers a 7 × 3 × 7 box of 147 positions centred on the player's block, one layer above
		// and below. Each valid target is grown once per activation.
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-3, -1, -3), center.offset(3, 1, 3))) {
			Block block = level.getBlockState(pos).getBlock();
			if (block instanceof BonemealableBlock growable && growable.isValidBonemealTarget(level, pos, level.getBlockState(pos))) {
				growable.performBonemeal(level, level.getRandom(), pos, level.getBlockState(pos));
			}
		}
		particles(level, ParticleTypes.HAPPY_VILLAGER, player, 50, 2.5D, 0.35D);
		bubblegumParticles(level, player, 34, 2.0D, 0.18D);
		sound(level, player, SoundEvents.CROP_PLANTED, 1.0F, 1.6F);
	}

	/**
	 * Finds living, non-allied entities whose boxes intersect the player's box grown by the
	 * radius. The shape is a box, not a sphere, so corners reach farther; the player itself is
	 * excluded as the except-entity.
	 */
	private static List<LivingEntity> nearbyLiving(ServerLevel level, ServerPlayer player, double radius) {
		return level.getEntities(player, player.getBoundingBox().inflate(radius), entity -> entity instanceof LivingEntity living && living.isAlive() && !living.isAlliedTo(player))
			.stream()
			.map(LivingEntity.class::cast)
			.toList();
	}

	/**
	 * Sends particles centred 1 block above the player's feet; vertical spread is 0.55 of the
	 * horizontal spread so the cloud is flatter than it is wide.
	 */
	private static void particles(ServerLevel level, ParticleOptions particle, Player player, int count, double spread, double speed) {
		level.sendParticles(particle, player.getX(), player.getY() + 1.0D, player.getZ(), count, spread, spread * 0.55D, spread, speed);
	}

	private static void bubblegumParticles(ServerLevel level, Player player, int count, double spread, double speed) {
		level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, BUBBLEGUM), player.getX(), player.getY() + 1.0D, player.getZ(), count, spread, spread * 0.45D, spread, speed);
	}

	/**
	 * Amplifier 255 Slowness effectively stops walking, and it lasts 10 ticks longer than the
	 * prison. The map entry makes tickBubblePrisons zero the target's velocity every tick until
	 * the release tick.
	 */
	private static void bubblePrison(ServerLevel level, LivingEntity target, ServerPlayer owner) {
		target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, BUBBLE_PRISON_TICKS + 10, 255), owner);
		target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, BUBBLE_PRISON_TICKS, 1), owner);
		target.addEffect(new MobEffectInstance(MobEffects.GLOWING, BUBBLE_PRISON_TICKS, 0), owner);
		target.setDeltaMovement(Vec3.ZERO);
		target.hurtMarked = true;
		// The release tick uses the server tick count, the same clock tickBubblePrisons receives.
		// Example: trapped at tick 500, it is released on the first sweep at tick 600 or later.
		BUBBLE_PRISONS.put(target.getUUID(), new BubblePrison(level, target.getUUID(), level.getServer().getTickCount() + BUBBLE_PRISON_TICKS));
		level.sendParticles(ParticleTypes.BUBBLE_POP, target.getX(), target.getY() + target.getBbHeight() * 0.55D, target.getZ(), 24, target.getBbWidth() + 0.35D, target.getBbHeight() * 0.45D, target.getBbWidth() + 0.35D, 0.12D);
		level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, BUBBLEGUM), target.getX(), target.getY() + target.getBbHeight() * 0.55D, target.getZ(), 18, target.getBbWidth() + 0.25D, target.getBbHeight() * 0.35D, target.getBbWidth() + 0.25D, 0.08D);
	}

	/**
	 * Runs once per server tick. It drops expired prisons, and prisons whose entity is gone or
	 * dead; survivors have their motion zeroed again and show a few bubbles every 10 ticks.
	 */
	private static void tickBubblePrisons(int serverTick) {
		Iterator<Map.Entry<UUID, BubblePrison>> iterator = BUBBLE_PRISONS.entrySet().iterator();
		while (iterator.hasNext()) {
			BubblePrison prison = iterator.next().getValue();
			if (serverTick >= prison.releaseTick()) {
				iterator.remove();
				continue;
			}

			// The UUID is looked up in the level where the prison started; an entity that changed
			// dimension or unloaded resolves to null and its entry is removed.
			LivingEntity target = prison.level().getEntity(prison.entityId()) instanceof LivingEntity living ? living : null;
			if (target == null || !target.isAlive()) {
				iterator.remove();
				continue;
			}

			// Zeroing velocity each tick also cancels knockback, including the damage knockback
			// from Bubble Burst itself; hurtMarked syncs this to clients.
			target.setDeltaMovement(Vec3.ZERO);
			target.hurtMarked = true;
			if (serverTick % 10 == 0) {
				prison.level().sendParticles(ParticleTypes.BUBBLE_POP, target.getX(), target.getY() + target.getBbHeight() * 0.55D, target.getZ(), 5, target.getBbWidth() + 0.25D, target.getBbHeight() * 0.35D, target.getBbWidth() + 0.25D, 0.04D);
			}
		}
	}

	/**
	 * Passing null as the excluded player sends the sound to everyone nearby, including the player
	 * it plays at.
	 */
	private static void sound(Level level, Player player, SoundEvent sound, float volume, float pitch) {
		level.playSound(null, player.getX(), player.getY(), player.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
	}

	/**
	 * Sends the text straight to the player's action bar, replacing whatever message is shown
	 * there.
	 */
	private static void sendActionBar(ServerPlayer player, Component message) {
		player.connection.send(new ClientboundSetActionBarTextPacket(message));
	}

	/**
	 * Catches a runtime failure from the send, logs it at debug level and lets the caller
	 * continue, so server gameplay does not depend on the client payload arriving.
	 */
	private static void sendClientPayloadSafely(ServerPlayer player, CustomPacketPayload payload) {
		try {
			ServerPlayNetworking.send(player, payload);
		} catch (RuntimeException exception) {
			LOGGER.debug(
				"Skipping optional Bubblegum Arsenal client payload {} for {}; the server-side gameplay remains active.",
				payload.type().id(),
				player.getName().getString(),
				exception
			);
		}
	}

	/**
	 * Holds the level so the entity can be found again by UUID, and releaseTick in server ticks;
	 * one entry per trapped entity in BUBBLE_PRISONS.
	 */
	private record BubblePrison(ServerLevel level, UUID entityId, int releaseTick) {
	}
}
