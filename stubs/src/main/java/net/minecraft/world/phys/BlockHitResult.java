// Stand-in for Minecraft's BlockHitResult: the block a ray met, or where it ended on a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(Type type, BlockPos pos, Direction direction) implements HitResult {
    public Type getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public Direction getDirection() {
        return direction;
    }
}
