// Stand-in for Minecraft's InteractionResult: how a use ended. PASS lets the next handler run.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS, FAIL, PASS
}
