/*
 * Builds the environment each test works in. The static field launches the mod once, when the
 * class is first used, and keeps what it wrote to the error stream. Each instance creates a
 * server, its overworld and one joined player. The helpers tick the server, deliver client
 * payloads, put items in hand, spawn mobs and read back the action-bar texts, payload ids and chat
 * lines the player received.
 */
package drarivik;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Plays the host through the stand-ins: the mod loaded once through fabric.mod.json, then for each
 * test a new server with one player who has joined.
 */
class Host {
	/**
	 * What the mod logged while it loaded.
	 */
	static final String LAUNCH_LOG = launch();
	final MinecraftServer server = new MinecraftServer();
	final ServerLevel level = server.overworld();
	final ServerPlayer player = new ServerPlayer(level, "Steve");

	Host() {
		server.join(player);
	}

	private static String launch() {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush sends each write straight to the buffer; System.err is restored in finally, so
		// a failing launch still leaves it as it was.
		System.setErr(new PrintStream(log, true));
		try {
			FabricLoader.launch();
		} finally {
			System.setErr(err);
		}
		// The captured bytes are decoded with the platform default charset.
		return log.toString();
	}

	static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(BubblegumArsenal.MOD_ID, path);
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tickServer();
		}
	}

	void press(CustomPacketPayload payload) {
		ServerPlayNetworking.receive(player, payload);
	}

	/**
	 * The stack is set in the main hand and returned, so tests can read its damage and toggle
	 * state after pressing keys.
	 */
	ItemStack hold(Item item) {
		ItemStack stack = new ItemStack(item);
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	static void fillInventory(ServerPlayer player) {
		// Slots 0 to 35 are the hotbar and main inventory; full stacks of ore in all of them leave
		// no room for any other item.
		for (int slot = 0; slot < 36; slot++) {
			player.getInventory().setItem(slot, new ItemStack(BubblegumArsenal.BUBBLEGUM_ORE_ITEM, 64));
		}
	}

	LivingEntity mob(double x, double z) {
		// The mob has a 0.6 by 1.95 body and 20 health and stands at y 0, so tests only vary x and
		// z.
		LivingEntity mob = new LivingEntity(level, 0.6F, 1.95F, 20.0F);
		mob.setPos(x, 0.0D, z);
		level.addFreshEntity(mob);
		return mob;
	}

	List<String> actionBars() {
		return player.connection.sent.stream().filter(ClientboundSetActionBarTextPacket.class::isInstance).map(packet -> ((ClientboundSetActionBarTextPacket) packet).text().getString()).toList();
	}

	String actionBar() {
		List<String> texts = actionBars();
		// Returns null rather than throwing when no action-bar text was sent, so assertEquals
		// reports null.
		return texts.isEmpty() ? null : texts.get(texts.size() - 1);
	}

	List<Identifier> payloads() {
		return player.connection.sent.stream().filter(ClientboundCustomPayloadPacket.class::isInstance).map(packet -> ((ClientboundCustomPayloadPacket) packet).payload().type().id()).toList();
	}

	List<String> chat() {
		return player.chat.stream().map(message -> message.getString()).toList();
	}
}
