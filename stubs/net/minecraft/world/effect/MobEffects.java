// Stand-in for Minecraft's MobEffects: the status effects the mod gives.
package net.minecraft.world.effect;

/**
 * Gives plain effects named by a string and compared by that name; Minecraft's are registered
 * holders that also carry a category and a color.
 */
public final class MobEffects {
	public static final MobEffect ABSORPTION = new MobEffect("absorption");
	public static final MobEffect GLOWING = new MobEffect("glowing");
	public static final MobEffect HASTE = new MobEffect("haste");
	public static final MobEffect JUMP_BOOST = new MobEffect("jump_boost");
	public static final MobEffect LUCK = new MobEffect("luck");
	public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
	public static final MobEffect REGENERATION = new MobEffect("regeneration");
	public static final MobEffect RESISTANCE = new MobEffect("resistance");
	public static final MobEffect SATURATION = new MobEffect("saturation");
	public static final MobEffect SLOW_FALLING = new MobEffect("slow_falling");
	public static final MobEffect SLOWNESS = new MobEffect("slowness");
	public static final MobEffect SPEED = new MobEffect("speed");
	public static final MobEffect WEAKNESS = new MobEffect("weakness");
}
