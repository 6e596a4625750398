// Stand-in for Minecraft's Level: block states by position (air where none is set), and rays through them in steps of 1/100 block.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public boolean isClientSide() {
        return !(this instanceof ServerLevel);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public BlockHitResult clip(Vec3 from, Vec3 direction, double range, Predicate<BlockPos> stop) {
        Vec3 step = direction.normalize();
        BlockPos last = BlockPos.containing(from);
        // Samples every 1/100 block, so it may skip corners Minecraft's exact traversal would hit.
        for (int i = 1; i <= range * 100; i++) {
            BlockPos pos = BlockPos.containing(from.add(step.x() * i / 100, step.y() * i / 100, step.z() * i / 100));
            if (pos.equals(last)) continue;
            Direction face = pos.x() != last.x() ? (pos.x() > last.x() ? Direction.WEST : Direction.EAST)
                    : pos.y() != last.y() ? (pos.y() > last.y() ? Direction.DOWN : Direction.UP)
                    : pos.z() > last.z() ? Direction.NORTH : Direction.SOUTH;
            if (stop.test(pos)) return new BlockHitResult(HitResult.Type.BLOCK, pos, face);
            last = pos;
        }
        // A miss has a null face here, while Minecraft's miss still names one.
        return new BlockHitResult(HitResult.Type.MISS, last, null);
    }
}
