/*
 * A two-step command driven by the KnifeSelection attachment's isStart flag. While the flag is
 * false, it flood-fills each selected position set (keyed by sub-level, or null for the plain
 * level) into face-connected pieces, stores them as SplitResult entries in readyBlocks and sets
 * the flag. While the flag is true, it assembles each group number from 0 up to indexMax into its
 * own new sub-level and then resets the selection. Both branches end by syncing the selection to
 * the player's client.
 */
package com.velravan.sinfyukesmod.command;

import com.velravan.sinfyukesmod.item.KnifeSelection;
import com.velravan.sinfyukesmod.item.ModAttachments;
import com.velravan.sinfyukesmod.item.SpecialKnifeItem;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Sent on Enter: the first run splits the collected blocks into numbered pieces, the second makes each number one sub-level. */
@EventBusSubscriber(modid = "sinfyukesmod")
public class SplitStart {

    /** The pieces of one world or sub-level's blocks, each with its group number (-1 stays in place). */
    public static class SplitResult {
        /**
         * Several pieces may map to one number; the second run gathers every piece with that
         * number into one block list.
         */
        public final Map<Set<BlockPos>, Integer> resultPos = new HashMap<>();
        /**
         * Highest number handed out so far. Two separate rows get 0 and 1, leaving indexMax at 1,
         * and the second run loops over 0..indexMax.
         */
        public int indexMax = -1;
        /** Null for the plain level. */
        public final ServerSubLevel subLevel;

        public SplitResult(ServerSubLevel subLevel) {
            this.subLevel = subLevel;
        }
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("SplitStart")
                .executes(context -> run(context.getSource().getPlayerOrException())));
    }

    private static int run(ServerPlayer player) {
        KnifeSelection sel = player.getData(ModAttachments.KNIFE_SELECTION);
        if (!sel.isStart) {
            // An empty map or all-empty sets return 0 without setting isStart, so the next run
            // tries to split again.
            if (sel.allPos.values().stream().allMatch(Set::isEmpty)) return 0;
            for (Map.Entry<ServerSubLevel, Set<BlockPos>> entry : sel.allPos.entrySet()) {
                SplitResult result = new SplitResult(entry.getKey());
                // Works on a copy, so removing visited positions leaves the selection itself
                // intact.
                Set<BlockPos> left = new HashSet<>(entry.getValue());
                // Face-connected pieces, numbered in the order found.
                while (!left.isEmpty()) {
                    Set<BlockPos> piece = new HashSet<>();
                    ArrayDeque<BlockPos> todo = new ArrayDeque<>(List.of(left.iterator().next()));
                    while (!todo.isEmpty()) {
                        BlockPos pos = todo.pop();
                        // The remove both marks a position as visited and drops neighbours that
                        // were never selected or are already in a piece.
                        if (!left.remove(pos)) continue;
                        piece.add(pos);
                        for (Direction direction : Direction.values()) todo.push(pos.relative(direction));
                    }
                    // Pre-increment: the first piece takes indexMax from -1 to 0.
                    result.resultPos.put(piece, ++result.indexMax);
                }
                sel.readyBlocks.add(result);
            }
            sel.isStart = true;
        } else {
            for (SplitResult result : sel.readyBlocks) {
                ServerLevel level = result.subLevel != null ? result.subLevel.getLevel() : (ServerLevel) player.level();
                for (int group = 0; group <= result.indexMax; group++) {
                    List<BlockPos> blocks = new ArrayList<>();
                    for (Map.Entry<Set<BlockPos>, Integer> entry : result.resultPos.entrySet()) {
                        // Group starts at 0, so a piece set to -1 is never gathered and its blocks
                        // stay where they are.
                        if (entry.getValue() == group) blocks.addAll(entry.getKey());
                    }
                    if (!blocks.isEmpty()) {
                        // The first gathered block is the anchor; which block that is depends on
                        // HashMap and HashSet iteration order.
                        SubLevelAssemblyHelper.assembleBlocks(level, blocks.get(0), blocks, BoundingBox3i.from(blocks));
                    }
                }
            }
            sel.reset();
        }
        SpecialKnifeItem.syncToClient(player, sel);
        return 1;
    }
}
