// Stand-in for Sable's SubLevelAssemblyHelper: makes a new sub-level of the given blocks.
package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.Collection;
import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class SubLevelAssemblyHelper {
    public static ServerSubLevel assembleBlocks(ServerLevel level, BlockPos anchor, Collection<BlockPos> blocks, BoundingBox3ic bounds) {
        Sable.HELPER.subLevels.forEach(old -> old.blocks.removeAll(blocks));
        ServerSubLevel subLevel = new ServerSubLevel(level, new HashSet<>(blocks), bounds);
        Sable.HELPER.subLevels.add(subLevel);
        return subLevel;
    }
}
