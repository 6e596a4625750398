// Stand-in for Sable's BoundingBox3i: an inclusive box of block positions.
package dev.ryanhcode.sable.companion.math;

import java.util.Collection;

import net.minecraft.core.BlockPos;

public record BoundingBox3i(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) implements BoundingBox3ic {
    public BoundingBox3i(BlockPos a, BlockPos b) {
        this(Math.min(a.x(), b.x()), Math.min(a.y(), b.y()), Math.min(a.z(), b.z()),
                Math.max(a.x(), b.x()), Math.max(a.y(), b.y()), Math.max(a.z(), b.z()));
    }

    public static BoundingBox3i from(Collection<BlockPos> positions) {
        BoundingBox3i box = null;
        for (BlockPos pos : positions) {
            box = box == null ? new BoundingBox3i(pos, pos) : new BoundingBox3i(
                    Math.min(box.minX, pos.x()), Math.min(box.minY, pos.y()), Math.min(box.minZ, pos.z()),
                    Math.max(box.maxX, pos.x()), Math.max(box.maxY, pos.y()), Math.max(box.maxZ, pos.z()));
        }
        return box;
    }

    public BoundingBox3i expand(int x, int y, int z) {
        return new BoundingBox3i(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }
}
