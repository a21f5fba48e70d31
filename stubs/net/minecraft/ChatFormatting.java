// Stand-in for Minecraft's ChatFormatting: the text colors the mod names.
package net.minecraft;

public enum ChatFormatting {
	GRAY, DARK_GRAY, GREEN, RED, LIGHT_PURPLE
}
