// Stand-in for Minecraft's FeatureFlagSet: the experimental features a thing needs.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
