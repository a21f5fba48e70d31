// Stand-in for Fabric API's ServerPlayNetworking: payload receivers, and payloads sent to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	/**
	 * Throws for a payload type not registered clientbound.
	 */
	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		if (!PayloadTypeRegistry.clientboundPlay().contains(payload.type())) {
			throw new IllegalArgumentException("Payload type not registered clientbound: " + payload.type().id());
		}
		player.connection.send(new ClientboundCustomPayloadPacket(payload));
	}

	/**
	 * The host's part: a payload from this player's client reaches its receiver.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
		if (handler == null || !PayloadTypeRegistry.serverboundPlay().contains(payload.type())) {
			throw new IllegalArgumentException("No serverbound receiver for " + payload.type().id());
		}
		// The handler runs on the calling thread, whereas Fabric runs play receivers on the server
		// thread.
		handler.receive(payload, new Context(player.level().getServer(), player));
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	/**
	 * Has no responseSender, which Fabric's Context also offers.
	 */
	public record Context(MinecraftServer server, ServerPlayer player) {
	}
}
