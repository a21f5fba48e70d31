// Stand-in for Minecraft's Recipe. Crafting itself is not rebuilt.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
}
