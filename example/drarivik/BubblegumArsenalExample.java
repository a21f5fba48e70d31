/*
 * Runs one scripted session of the mod and prints what the player observes after each stage. It
 * launches the mod, builds a server with one joined player, then drives ticks, item use, the
 * upgrade table, the ability and armor key payloads and the server command in that order. Later
 * stages depend on earlier ones: the sword used with the ability key is the one taken from the
 * table.
 */
package drarivik;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The start: plays the host's part through the stand-ins (loading the mod, a server, one player)
 * and prints what the player would see at each step.
 */
public class BubblegumArsenalExample {
	/**
	 * Cursors into the player's chat list and sent-packet list; show() advances them so each line
	 * is printed once across all calls.
	 */
	private static int seenChat;
	private static int seenPackets;

	public static void main(String[] args) {
		// Launching comes first so the mod's registrations are in place before the server and the
		// mod's items are used.
		FabricLoader.launch();
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.overworld();
		ServerPlayer player = new ServerPlayer(level, "Steve");
		server.join(player);

		step("Steve joins; 40 ticks later");
		// Forty ticks after joining is when the tests expect the guide to arrive in the inventory.
		tick(server, 40);
		show(player);

		step("Steve right-clicks with the guide");
		// The guide went into the first hotbar slot, the one held.
		player.useItem(InteractionHand.MAIN_HAND);
		show(player);

		step("Steve carries bubblegum");
		player.getInventory().add(new ItemStack(BubblegumArsenal.BUBBLEGUM, 8));
		// Twenty ticks with bubblegum in the inventory is what the recipe unlock needs before
		// knownRecipes fills.
		tick(server, 20);
		show(player);
		System.out.println("  recipes known: " + player.knownRecipes.size());

		step("Steve uses an upgrade table and upgrades a netherite sword");
		BlockPos tablePos = new BlockPos(1, 0, 1);
		level.setBlock(tablePos, BubblegumArsenal.BUBBLEGUM_UPGRADE_TABLE.defaultBlockState(), 3);
		level.getBlockState(tablePos).useWithoutItem(level, player, new BlockHitResult(tablePos));
		show(player);
		AbstractContainerMenu menu = player.containerMenu;
		// Slot 0 takes the netherite base and slot 1 the netherite bubblegum; the upgraded item
		// appears in slot 2 as soon as both are filled.
		menu.slots.get(0).setByPlayer(new ItemStack(Items.NETHERITE_SWORD));
		menu.slots.get(1).setByPlayer(new ItemStack(BubblegumArsenal.NETHERITE_BUBBLEGUM));
		System.out.println("  result slot: " + menu.slots.get(2).getItem());
		// Shift-clicking slot 2 moves the result into the inventory and consumes the base and one
		// netherite bubblegum.
		menu.quickMoveStack(player, 2);
		player.closeContainer();
		// Shift-click fills the hotbar from its end, so the sword is in hotbar slot 8.
		player.getInventory().selected = 8;
		ItemStack sword = player.getMainHandItem();
		System.out.println("  taken: " + sword);

		step("Steve holds the Bubblegum Sword beside a mob and presses the ability key");
		LivingEntity mob = new LivingEntity(level, 0.6F, 1.95F, 20.0F);
		// At two blocks away the mob is inside the sword's burst, so it takes damage and gets the
		// effects printed below.
		mob.setPos(2.0D, 0.0D, 0.0D);
		level.addFreshEntity(mob);
		ServerPlayNetworking.receive(player, new BubblegumArsenal.ActivateAbilityPayload());
		show(player);
		System.out.println("  mob health: " + mob.getHealth());
		for (MobEffectInstance effect : mob.getActiveEffects()) {
			// Amplifiers count from zero, so one is added to print the usual level, e.g. amplifier
			// 1 prints as 2.
			System.out.println("  mob effect: " + effect.effect().name() + " " + (effect.amplifier() + 1) + " for " + effect.duration() + " ticks");
		}
		// The tests expect 8 here, the wear of one Bubble Burst.
		System.out.println("  sword damage: " + sword.get(DataComponents.DAMAGE));

		step("Steve presses the ability key again");
		// One tick is far short of the 900-tick cooldown, so the second press is refused with a
		// cooldown message.
		tick(server, 1);
		ServerPlayNetworking.receive(player, new BubblegumArsenal.ActivateAbilityPayload());
		show(player);

		step("Steve holds a Bubblegum Helmet and presses the helmet key");
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BubblegumArsenal.BUBBLEGUM_HELMET));
		ServerPlayNetworking.receive(player, new BubblegumArsenal.ToggleHelmetArmorPayload());
		show(player);

		step("Steve runs the server command");
		// The first call prints the usage text; the second names an item and key and gets back a
		// note that key presses are bound on the client.
		server.getCommandDispatcher().execute("abilitykeybind_server_help", player.createCommandSourceStack());
		server.getCommandDispatcher().execute("abilitykeybind_server_help bubblegum_sword G", player.createCommandSourceStack());
		show(player);
	}

	private static void step(String title) {
		System.out.println();
		System.out.println("== " + title);
	}

	private static void tick(MinecraftServer server, int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tickServer();
		}
	}

	/**
	 * Prints the chat lines, action-bar texts, opened menus and payloads that came since the last call.
	 */
	private static void show(ServerPlayer player) {
		for (; seenChat < player.chat.size(); seenChat++) {
			System.out.println("  chat: " + player.chat.get(seenChat).getString());
		}
		for (; seenPackets < player.connection.sent.size(); seenPackets++) {
			Packet packet = player.connection.sent.get(seenPackets);
			// Only action-bar, open-screen and custom-payload packets are printed; any other
			// packet still advances the cursor without output.
			if (packet instanceof ClientboundSetActionBarTextPacket actionBar) {
				System.out.println("  action bar: " + actionBar.text().getString());
			} else if (packet instanceof ClientboundOpenScreenPacket screen) {
				System.out.println("  menu opened: " + screen.title().getString());
			} else if (packet instanceof ClientboundCustomPayloadPacket custom) {
				System.out.println("  payload to client: " + custom.payload().type().id());
			}
		}
	}
}
