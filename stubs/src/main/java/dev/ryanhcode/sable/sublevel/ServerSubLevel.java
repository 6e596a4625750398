// Stand-in for Sable's ServerSubLevel: a set of a level's blocks split off as their own body; no physics runs here.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3ic;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class ServerSubLevel {
    private final ServerLevel level;
    public final Set<BlockPos> blocks;
    public final BoundingBox3ic bounds;

    public ServerSubLevel(ServerLevel level, Set<BlockPos> blocks, BoundingBox3ic bounds) {
        this.level = level;
        this.blocks = blocks;
        this.bounds = bounds;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MassTracker getMassTracker() {
        return new MassTracker();
    }

    public class MassTracker {
        public boolean isInvalid() {
            return blocks.stream().allMatch(pos -> level.getBlockState(pos).isAir());
        }
    }
}
