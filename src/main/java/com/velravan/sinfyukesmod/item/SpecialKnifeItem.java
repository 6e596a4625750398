/*
 * Runs the knife on the server, keeping all state in the player's KnifeSelection attachment. A
 * right-click uses the stored selectedPos. It either resets (sneaking), records a first corner,
 * or, on the second corner, stores the box and collects its non-air blocks. Once isStart is set, a
 * click instead cycles the group index of the split result under the cursor. Each change ends with
 * syncToClient, which rebuilds coloured outlines from readyBlocks and sends the whole state to the
 * player.
 */
package com.velravan.sinfyukesmod.item;

import com.velravan.sinfyukesmod.command.SplitStart;
import com.velravan.sinfyukesmod.network.KnifeSyncS2CPayload;
import com.velravan.sinfyukesmod.util.SpecialKnifeColor;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/** A physics knife for dynamically splitting blocks in SubLevels. */
public class SpecialKnifeItem extends SwordItem {

    public SpecialKnifeItem(Properties properties) {
        super(Tiers.IRON, properties);
    }

    /* ==============================================================================
     * Block interaction — right-click logic
     * ============================================================================== */

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        // Only the server acts; the client just returns SUCCESS. The player's own 6-block pick,
        // fluids included, decides whether the block is in a sub-level. The context's hit is not
        // used for this.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            KnifeSelection sel = serverPlayer.getData(ModAttachments.KNIFE_SELECTION);
            HitResult hit = serverPlayer.pick(6, 1.0F, true);
            if (hit instanceof BlockHitResult hitResult) {
                Object containing = Sable.HELPER.getContaining(serverPlayer.level(), hitResult.getBlockPos());
                // Inside a sub-level, reads go through sub.getLevel() and blocks are grouped under
                // the sub-level in allPos. Otherwise they come from this level under a null key.
                if (containing instanceof ServerSubLevel sub) {
                    sel.currentSubWorld = sub;
                    sel.currentWorld = sub.getLevel();
                } else {
                    sel.currentSubWorld = null;
                    sel.currentWorld = (ServerLevel) level;
                }
                // A sneak-click wipes the whole selection, including the world fields just set.
                if (serverPlayer.isShiftKeyDown()) {
                    sel.reset();
                    syncToClient(serverPlayer, sel);
                    return InteractionResult.SUCCESS;
                }
                // With no hovered block, nothing happens and the click passes on.
                if (sel.selectedPos == null) {
                    return InteractionResult.PASS;
                }
                if (!sel.isStart) {
                    // With no first corner, or a leftover complete pair, this click becomes a new
                    // first corner.
                    if (sel.firstPos == null || sel.secondPos != null) {
                        sel.firstPos = sel.selectedPos;
                        syncToClient(serverPlayer, sel);
                    } else {
                        sel.secondPos = sel.selectedPos;
                        // Pairs more than 64 blocks apart are dropped whole. Example: (0,0,0) and
                        // (65,0,0) give 65 > 64, so both corners are cleared and nothing is
                        // collected.
                        if (Math.sqrt(sel.firstPos.distSqr(sel.secondPos)) > 64d) {
                            sel.firstPos = null;
                            sel.secondPos = null;
                            syncToClient(serverPlayer, sel);
                            return InteractionResult.SUCCESS;
                        }
                        // The box is kept for drawing and its blocks merged into allPos. Both
                        // corners are then cleared so the next click starts a new box, letting
                        // boxes accumulate.
                        AABB box = new AABB(Vec3.atLowerCornerOf(sel.firstPos), Vec3.atLowerCornerOf(sel.secondPos))
                                .expandTowards(1, 1, 1);
                        sel.selectedBoxes.add(box);
                        BoundingBox3i region = new BoundingBox3i(sel.firstPos, sel.secondPos);
                        collectSolidBlocks(sel, region);
                        sel.firstPos = null;
                        sel.secondPos = null;
                        syncToClient(serverPlayer, sel);
                    }
                } else {
                    // After the split starts, clicks no longer build boxes; the hovered block goes
                    // to processPoint.
                    sel.pointPos = sel.selectedPos;
                    processPoint(serverPlayer, sel);
                }
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.SUCCESS;
    }

    /* ==============================================================================
     * Point interaction — click to cycle group index
     * ============================================================================== */

    public static void processPoint(ServerPlayer player, KnifeSelection sel) {
        // Takes the first group, in iteration order over all results, whose block bounds contain
        // the clicked block's lower corner, and advances only its index. pointPos is then cleared
        // and the state synced. If no group matches, nothing is synced and pointPos stays set.
        if (sel.pointPos == null) return;
        Vec3 point = Vec3.atLowerCornerOf(sel.pointPos);
        for (SplitStart.SplitResult result : sel.readyBlocks) {
            for (Map.Entry<Set<BlockPos>, Integer> entry : result.resultPos.entrySet()) {
                BoundingBox3i bounds = BoundingBox3i.from(entry.getKey());
                if (bounds == null) continue;
                AABB box = new AABB(
                        Vec3.atLowerCornerOf(new BlockPos(bounds.minX(), bounds.minY(), bounds.minZ())),
                        Vec3.atLowerCornerOf(new BlockPos(bounds.maxX(), bounds.maxY(), bounds.maxZ())))
                        .expandTowards(1.0, 1.0, 1.0);
                if (box.contains(point)) {
                    // Steps -1, 0, …, indexMax and wraps. With indexMax 1, value 1 gives (3 % 3) -
                    // 1 = -1, and -1 gives (1 % 3) - 1 = 0.
                    entry.setValue(((entry.getValue() + 2) % (result.indexMax + 2)) - 1);
                    sel.pointPos = null;
                    syncToClient(player, sel);
                    return;
                }
            }
        }
    }

    /* ==============================================================================
     * Block collection — collect non-air blocks from the region.
     * Does NOT remove blocks.
     * ============================================================================== */

    public static void collectSolidBlocks(KnifeSelection sel, BoundingBox3ic region) {
        // Walks every position of the region, both corners included, in currentWorld. Non-air ones
        // are merged into allPos under currentSubWorld, so overlapping boxes add no duplicates.
        // With no world set, nothing is collected.
        if (sel.currentWorld == null) return;
        Set<BlockPos> blocks = new HashSet<>();
        BoundingBox mojangBox = new BoundingBox(region.minX(), region.minY(), region.minZ(),
                region.maxX(), region.maxY(), region.maxZ());
        for (BlockPos pos : BlockPos.betweenClosed(
                mojangBox.minX(), mojangBox.minY(), mojangBox.minZ(),
                mojangBox.maxX(), mojangBox.maxY(), mojangBox.maxZ())) {
            // betweenClosed reuses one mutable position, so each stored entry must be an immutable
            // copy or the set would hold one changing object.
            BlockPos immutablePos = pos.immutable();
            BlockState state = sel.currentWorld.getBlockState(immutablePos);
            if (!state.isAir()) {
                blocks.add(immutablePos);
            }
        }
        sel.allPos.computeIfAbsent(sel.currentSubWorld, k -> new HashSet<>()).addAll(blocks);
    }

    /* ==============================================================================
     * Network sync
     * ============================================================================== */

    /**
     * Push the complete {@link KnifeSelection} state to the client.
     *
     * <p>Sends firstPos, secondPos, isStart, selectedBoxes, and outlines derived from
     * readyBlocks so the client renderer has everything it needs.</p>
     */
    public static void syncToClient(ServerPlayer player, KnifeSelection sel) {
        List<KnifeSyncS2CPayload.OutlineEntry> outlines = new ArrayList<>();
        for (SplitStart.SplitResult result : sel.readyBlocks) {
            if (result.indexMax < 0) continue;
            // Asks for indexMax + 2 hues, one per index value -1..indexMax that processPoint
            // cycles through; indexMax 1 asks for 3.
            Map<Integer, Integer> colors = SpecialKnifeColor.divideHueEvenly(result.indexMax + 2);
            for (Map.Entry<Set<BlockPos>, Integer> entry : result.resultPos.entrySet()) {
                if (entry.getKey().isEmpty()) continue;
                BoundingBox3i bounds = BoundingBox3i.from(entry.getKey());
                if (bounds == null) continue;
                // Each outline spans its group's block bounds, widened by one on the max side so
                // the far blocks are covered.
                AABB box = new AABB(
                        Vec3.atLowerCornerOf(new BlockPos(bounds.minX(), bounds.minY(), bounds.minZ())),
                        Vec3.atLowerCornerOf(new BlockPos(bounds.maxX(), bounds.maxY(), bounds.maxZ())))
                        .expandTowards(1.0, 1.0, 1.0);
                Integer color = colors.get(entry.getValue() + 1); // -1 → 0, 0 → 1, etc.
                // A group whose index has no colour entry is left out of the outlines.
                if (color != null) {
                    outlines.add(new KnifeSyncS2CPayload.OutlineEntry(
                            box.minX, box.minY, box.minZ,
                            box.maxX, box.maxY, box.maxZ, color));
                }
            }
        }

        // selectedBoxes is copied so the payload does not hold the live list that later clicks add
        // to.
        KnifeSyncS2CPayload payload = new KnifeSyncS2CPayload(
                Optional.ofNullable(sel.firstPos),
                Optional.ofNullable(sel.secondPos),
                sel.isStart,
                new ArrayList<>(sel.selectedBoxes),
                outlines
        );
        PacketDistributor.sendToPlayer(player, payload);
    }

    /* ==============================================================================
     * Tooltip
     * ============================================================================== */

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The shift prompt shows either way. Holding Shift adds the description, summary and usage
        // lines below it.
        super.appendHoverText(stack, context, tooltip, flag);
        if (Screen.hasShiftDown()) {
            tooltip.add(Component.translatable("item.sinfyukesmod.physics_knife.hold_shift").withStyle(ChatFormatting.DARK_GRAY));
            tooltip.add(Component.empty());
            tooltip.add(Component.translatable("item.sinfyukesmod.physics_knife.desc").withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.empty());
            tooltip.add(Component.translatable("item.sinfyukesmod.physics_knife.summary").withStyle(ChatFormatting.GOLD));
            tooltip.add(Component.translatable("item.sinfyukesmod.physics_knife.usage").withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("item.sinfyukesmod.physics_knife.usage_merge").withStyle(ChatFormatting.YELLOW));
        } else {
            tooltip.add(Component.translatable("item.sinfyukesmod.physics_knife.hold_shift").withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
