// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>();
	public static final SimpleParticleType BUBBLE_POP = new SimpleParticleType();
	public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType();
}
