// Stand-in for Minecraft's ServerPlayer: chat, recipes, menus and the connection of a player on the server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Chat lands in a list and awarding recipes sends nothing to the client; openMenu has no case for
 * a provider that gives a null menu, where Minecraft opens nothing and returns an empty result,
 * and the command source carries only a message sink.
 */
public class ServerPlayer extends Player {
	public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
	public final List<Component> chat = new ArrayList<>();
	public final Set<ResourceKey<Recipe<?>>> knownRecipes = new LinkedHashSet<>();
	private int containerCounter;

	public ServerPlayer(ServerLevel level, String name) {
		super(level, name);
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	public void sendSystemMessage(Component message) {
		chat.add(message);
	}

	public int awardRecipes(Collection<RecipeHolder<?>> recipes) {
		return (int) recipes.stream().filter(recipe -> knownRecipes.add(recipe.id())).count();
	}

	public OptionalInt openMenu(MenuProvider provider) {
		closeContainer();
		containerCounter = containerCounter % 100 + 1;
		containerMenu = provider.createMenu(containerCounter, getInventory(), this);
		connection.send(new ClientboundOpenScreenPacket(containerCounter, containerMenu.getType(), provider.getDisplayName()));
		return OptionalInt.of(containerCounter);
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this::sendSystemMessage);
	}

	/**
	 * The host's part: a right-click with the item in that hand. Fabric's UseItemCallback is asked
	 * first, and the item's own use runs only when it answers PASS.
	 */
	public InteractionResult useItem(InteractionHand hand) {
		InteractionResult result = UseItemCallback.EVENT.invoker().interact(this, level(), hand);
		return result != InteractionResult.PASS ? result : getItemInHand(hand).getItem().use(level(), this, hand);
	}
}
