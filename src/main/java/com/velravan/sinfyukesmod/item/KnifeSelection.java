/*
 * Holds one player's server-side knife state: the two corner clicks, the hovered and clicked
 * blocks, the collected blocks per sub-level, the drawn boxes and the split results. reset clears
 * all of it except selectedPos, so the hovered block survives a reset.
 */
package com.velravan.sinfyukesmod.item;

import com.velravan.sinfyukesmod.command.SplitStart;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

/** Per-player state for the Physics Knife two-click selection and result management */
public class KnifeSelection {
    public BlockPos firstPos;
    public BlockPos secondPos;
    public BlockPos selectedPos;
    public BlockPos pointPos;
    public boolean isStart = false;
    // (subLevel or level) Blocks to split
    public final Map<ServerSubLevel, Set<BlockPos>> allPos = new HashMap<>();
    // Results after split
    public final Set<SplitStart.SplitResult> readyBlocks = new HashSet<>();

    public final List<AABB> selectedBoxes = new ArrayList<>();
    public ServerLevel currentWorld;
    public ServerSubLevel currentSubWorld;

    public void reset() {
        firstPos = null;
        secondPos = null;
        pointPos = null;
        isStart = false;
        allPos.clear();
        readyBlocks.clear();
        selectedBoxes.clear();
        currentWorld = null;
        currentSubWorld = null;
    }
}
