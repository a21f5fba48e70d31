// Stand-in for Brigadier's CommandDispatcher: runs and completes space-separated commands.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	/**
	 * Returns nothing and appends repeats, whereas Brigadier returns the built node and merges a
	 * literal that is already registered.
	 */
	public void register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
	}

	/**
	 * Runs the command the input names. Throws when no node matches a word or the last node runs
	 * nothing.
	 */
	public int execute(String input, S source) {
		Map<String, Object> arguments = new HashMap<>();
		List<ArgumentBuilder<S, ?>> children = roots;
		ArgumentBuilder<S, ?> node = null;
		for (String word : input.split(" ")) {
			node = match(children, word, arguments);
			if (node == null) {
				// Brigadier throws CommandSyntaxException for unknown or incomplete input, not
				// IllegalArgumentException.
				throw new IllegalArgumentException("Unknown command: " + input);
			}
			children = node.getArguments();
		}
		if (node.getCommand() == null) {
			throw new IllegalArgumentException("Incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	/**
	 * The suggestions for the last, partly typed word of the input.
	 */
	@SuppressWarnings("unchecked")
	public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
		Map<String, Object> arguments = new HashMap<>();
		String[] words = input.split(" ", -1);
		List<ArgumentBuilder<S, ?>> children = roots;
		for (int i = 0; i < words.length - 1; i++) {
			ArgumentBuilder<S, ?> node = match(children, words[i], arguments);
			children = node == null ? List.of() : node.getArguments();
		}
		SuggestionsBuilder builder = new SuggestionsBuilder(input, input.lastIndexOf(' ') + 1);
		for (ArgumentBuilder<S, ?> child : children) {
			if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().startsWith(builder.getRemaining())) {
				builder.suggest(literal.getLiteral());
			} else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
				((SuggestionProvider<S>) argument.getSuggestionsProvider()).getSuggestions(new CommandContext<>(source, arguments), builder);
			}
		}
		return builder.buildFuture();
	}

	private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> children, String word, Map<String, Object> arguments) {
		for (ArgumentBuilder<S, ?> child : children) {
			if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
				return child;
			}
			// The first required argument takes any word, even ahead of a later literal that
			// matches, whereas Brigadier tries a matching literal first.
			if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
				arguments.put(argument.getName(), argument.getType().parse(word));
				return child;
			}
		}
		return null;
	}
}
