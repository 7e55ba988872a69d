// Stand-in for Minecraft's EquipmentSlot: only what this project calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, FEET, LEGS, CHEST, HEAD
}
