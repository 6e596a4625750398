// Stand-in for Minecraft's Tiers: tool materials.
package net.minecraft.world.item;

public enum Tiers {
    IRON
}
