/*
 * Builds a new sub-level from the non-air blocks inside an inclusive box. The public method scans
 * the box with collectSolidBlocks, shrinks the bounds to the blocks it found, and passes them with
 * an anchor to the assembly helper; it returns null when the box has no blocks or the result is
 * invalid.
 */
package com.velravan.sinfyukesmod.item;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ActiveSplitUtil {
    /**
     * 将指定区域内的实体方块切割为新的 SubLevel。
     * @param level 维度
     * @param from 起始方块
     * @param to 结束方块
     * @param expandBounds 是否扩大边界一格
     * @return 新生成的 SubLevel，失败返回 null
     */
    @Nullable
    public static ServerSubLevel splitRegionToNewSubLevel(
            @NotNull ServerLevel level,
            @NotNull BlockPos from,
            @NotNull BlockPos to,
            boolean expandBounds
    ) {
        // 获取范围内所有非空气方块
        BoundingBox3i region = new BoundingBox3i(from, to);
        List<BlockPos> blocks = collectSolidBlocks(level, region);
        if (blocks.isEmpty())
            return null;

        // Bounds come from the found blocks, not the request: a 0..9 cube holding only (2,3,4) and
        // (5,3,4) yields x 2..5, y 3, z 4.
        BoundingBox3i bounds = BoundingBox3i.from(blocks);
        if (bounds == null)
            return null;
        if (expandBounds)
            bounds = bounds.expand(1, 1, 1); // 扩大边界一格

        // Which block comes first depends on the scan order in collectSolidBlocks.
        BlockPos anchor = blocks.get(0); // 以第一个收集到的方块作为锚点
        ServerSubLevel newSubLevel = SubLevelAssemblyHelper.assembleBlocks(level, anchor, blocks, bounds);
        // A sub-level that assembles but has an invalid mass tracker still counts as failure.
        if (newSubLevel == null || newSubLevel.getMassTracker().isInvalid())
            return null;

        return newSubLevel;
    }

    private static List<BlockPos> collectSolidBlocks(ServerLevel level, BoundingBox3ic region) {
        List<BlockPos> blocks = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(region.minX(), region.minY(), region.minZ()),
                new BlockPos(region.maxX(), region.maxY(), region.maxZ()))) {
            // betweenClosed reuses one mutable position, so each stored entry needs its own
            // immutable copy.
            BlockPos immutablePos = pos.immutable();
            BlockState state = level.getBlockState(immutablePos);
            if (!state.isAir()) {
                blocks.add(immutablePos);
            }
        }
        return blocks;
    }
}
