// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer type payload codecs name.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
