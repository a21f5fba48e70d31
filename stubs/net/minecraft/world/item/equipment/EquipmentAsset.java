// Stand-in for Minecraft's EquipmentAsset: the look of worn gear, named by key.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
