// Stand-in for Minecraft's Foods: the food values the mod's items copy.
package net.minecraft.world.food;

public final class Foods {
	public static final FoodProperties COOKIE = new FoodProperties(2, 0.4F, false);
	public static final FoodProperties GOLDEN_APPLE = new FoodProperties(4, 9.6F, true);
}
