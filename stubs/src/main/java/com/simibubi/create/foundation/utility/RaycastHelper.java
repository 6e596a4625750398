// Stand-in for Create's RaycastHelper: rays along a player's view through the level's blocks.
package com.simibubi.create.foundation.utility;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class RaycastHelper {
    public static BlockHitResult rayTraceRange(Level level, Player player, double range) {
        return level.clip(player.eye, player.view, range, pos -> !level.getBlockState(pos).isAir());
    }

    public static PredicateTraceResult rayTraceUntil(Player player, double range, Predicate<BlockPos> predicate) {
        BlockHitResult hit = player.level().clip(player.eye, player.view, range, predicate);
        return new PredicateTraceResult(hit.getType() == HitResult.Type.MISS ? null : hit.getBlockPos(), hit.getDirection());
    }

    public record PredicateTraceResult(BlockPos pos, Direction facing) {
        public Direction getFacing() {
            return facing;
        }

        public boolean missed() {
            return pos == null;
        }
    }
}
