// Stand-in for Minecraft's structure BoundingBox: an inclusive box of block positions.
package net.minecraft.world.level.levelgen.structure;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
}
