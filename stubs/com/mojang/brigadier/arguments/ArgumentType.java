// Stand-in for Brigadier's ArgumentType: reads an argument from one word of input.
package com.mojang.brigadier.arguments;

@FunctionalInterface
public interface ArgumentType<T> {
	T parse(String word);
}
