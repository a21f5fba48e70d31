// Stand-in for Minecraft's MinecraftServer: one overworld, its players, recipes and commands, and the tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
	private final ServerLevel overworld = new ServerLevel(this);
	private final PlayerList playerList = new PlayerList();
	private final RecipeManager recipeManager = new RecipeManager();
	private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
	private int tickCount;

	/**
	 * Starts the server and registers the commands of the loaded mods.
	 */
	public MinecraftServer() {
		CommandRegistrationCallback.EVENT.invoker().register(commands, new CommandBuildContext(), Commands.CommandSelection.DEDICATED);
	}

	public ServerLevel overworld() {
		return overworld;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public RecipeManager getRecipeManager() {
		return recipeManager;
	}

	public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
		return commands;
	}

	public int getTickCount() {
		return tickCount;
	}

	/**
	 * The host runs on the server thread, so the task runs at once.
	 */
	public void execute(Runnable task) {
		task.run();
	}

	/**
	 * The host's part: one server tick, then Fabric's end-of-tick event.
	 */
	public void tickServer() {
		tickCount++;
		overworld.tick();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	/**
	 * The host's part: a player joins the overworld.
	 */
	public void join(ServerPlayer player) {
		playerList.getPlayers().add(player);
		overworld.addFreshEntity(player);
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, payload -> ServerPlayNetworking.send(player, payload), this);
	}

	/**
	 * The host's part: a player leaves.
	 */
	public void leave(ServerPlayer player) {
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, this);
		playerList.getPlayers().remove(player);
		overworld.removePlayerImmediately(player);
	}
}
