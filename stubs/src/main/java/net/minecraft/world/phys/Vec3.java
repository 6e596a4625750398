// Stand-in for Minecraft's Vec3: a point or direction.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record Vec3(double x, double y, double z) {
    public static Vec3 atLowerCornerOf(BlockPos pos) {
        return new Vec3(pos.x(), pos.y(), pos.z());
    }

    public static Vec3 atCenterOf(BlockPos pos) {
        return new Vec3(pos.x() + .5, pos.y() + .5, pos.z() + .5);
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 normalize() {
        // A zero vector yields NaN here; Minecraft returns the zero vector for tiny lengths.
        double length = Math.sqrt(x * x + y * y + z * z);
        return new Vec3(x / length, y / length, z / length);
    }
}
