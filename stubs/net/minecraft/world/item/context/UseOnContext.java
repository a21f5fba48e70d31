// Stand-in for Minecraft's UseOnContext: an item used on a block. The stand-in doesn't rebuild block use.
package net.minecraft.world.item.context;

public class UseOnContext {
}
