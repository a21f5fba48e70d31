/*
 * Checks the one-time starter guide handed to players, opening the guide by using it, and the
 * recurring keybind tip in chat.
 */
package drarivik;

import static drarivik.BubblegumArsenal.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;

class StarterGuideTest {
	private final Host host = new Host();

	/**
	 * Counts slots holding the item, not the number of items, across the 36 inventory slots.
	 */
	private static int count(ServerPlayer player, Item item) {
		int count = 0;
		for (int slot = 0; slot < 36; slot++) {
			count += player.getInventory().getItem(slot).is(item) ? 1 : 0;
		}
		return count;
	}

	@Test
	void guideArrivesFortyTicksAfterJoiningAndNeverAgain() {
		host.tick(39);
		assertEquals(0, count(host.player, BUBBLEGUM_GUIDE));
		host.tick(1);
		assertEquals(1, count(host.player, BUBBLEGUM_GUIDE));
		assertTrue(host.chat().get(0).startsWith("Bubblegum Arsenal Guide added!"));
		assertTrue(host.player.getTags().contains("bubblegum_arsenal_received_guide"));
		host.server.leave(host.player);
		// Leaving and rejoining, then 100 ticks, give no second guide or chat line, since the
		// received tag stays on the player.
		host.server.join(host.player);
		host.tick(100);
		assertEquals(1, count(host.player, BUBBLEGUM_GUIDE));
		assertEquals(1, host.chat().size());
	}

	@Test
	void aPlayerSeenBeforeJoiningWithAFullInventoryGetsTheGuideDropped() {
		ServerPlayer unjoined = new ServerPlayer(host.level, "Alex");
		// Adding to the player list directly skips join; the guide is expected on the 41st tick,
		// one later than for a joined player, and dropped because every slot is full.
		host.server.getPlayerList().getPlayers().add(unjoined);
		Host.fillInventory(unjoined);
		host.tick(40);
		assertTrue(unjoined.dropped.isEmpty());
		host.tick(1);
		assertTrue(unjoined.dropped.get(0).is(BUBBLEGUM_GUIDE));
		assertEquals(1, unjoined.chat.size());
	}

	@Test
	void usingTheGuideOpensItOnTheClientEvenWhenTheSendFails() {
		host.hold(BUBBLEGUM_GUIDE);
		assertEquals(InteractionResult.SUCCESS, host.player.useItem(InteractionHand.MAIN_HAND));
		assertEquals(List.of(OpenGuidePayload.TYPE.id()), host.payloads());
		// The replacement connection throws on every send; use must still report SUCCESS, so a
		// failed send does not escape useItem.
		host.player.connection = new ServerGamePacketListenerImpl(host.player) {
			@Override
			public void send(Packet packet) {
				throw new IllegalStateException("connection closed");
			}
		};
		assertEquals(InteractionResult.SUCCESS, host.player.useItem(InteractionHand.MAIN_HAND));
	}

	@Test
	void keybindTipComesEverySixThousandPlayerTicks() {
		host.tick(5999);
		// Only the guide message is in chat until the 6000th tick brings the tip.
		assertEquals(1, host.chat().size());
		host.tick(1);
		assertTrue(host.chat().get(1).startsWith("Bubblegum Arsenal tip: "));
	}
}
