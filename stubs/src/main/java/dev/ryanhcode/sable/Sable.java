// Stand-in for Sable's entry point: the sub-levels that exist, and which one holds a block.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Sable {
    public static final Sable HELPER = new Sable();
    public final List<ServerSubLevel> subLevels = new ArrayList<>();

    public ServerSubLevel getContaining(Level level, BlockPos pos) {
        for (ServerSubLevel subLevel : subLevels) {
            if (subLevel.getLevel() == level && subLevel.blocks.contains(pos)) return subLevel;
        }
        return null;
    }
}
