/*
 * Mirrors the server's knife state on the client and draws it. handleSync overwrites the static
 * render fields from each server packet. tick runs while the knife is in the main hand and no
 * screen is open: it ray-traces 5 blocks, reports the hovered block only when it changes, and
 * sends SplitStart on each fresh Enter press. It then draws the selected boxes, the coloured group
 * boxes and, before the split starts, the box being built. The render state is static and shared
 * by every instance.
 */
package com.velravan.sinfyukesmod.item;

import com.mojang.blaze3d.platform.InputConstants;
import com.simibubi.create.AllSpecialTextures;
import com.simibubi.create.foundation.utility.RaycastHelper;
import com.velravan.sinfyukesmod.network.KnifeSelectPayload;
import com.velravan.sinfyukesmod.network.KnifeSyncS2CPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.createmod.catnip.math.VecHelper;
import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side Physics Knife handler.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Ray-trace every tick; send current BlockPos to server via {@link KnifeSelectPayload}</li>
 *   <li>Detect Enter key edge → send "/SplitStart" command on rising edge</li>
 *   <li>Receive {@link KnifeSyncS2CPayload} → populate render fields</li>
 *   <li>Render selection outlines via Outliner each tick</li>
 * </ul>
 */
public class SpecialKnifeClient {

    /**
     * The same key every tick lets the outliner keep updating one in-progress box instead of
     * adding another.
     */
    private final Object outlineSlot = new Object();

    // ── Render state ───────────────────────────────────────────────────────────
    public static BlockPos firstPos;
    public static BlockPos secondPos;
    public static BlockPos selectedPos;
    public static boolean isStart;
    public static final List<AABB> selectedBoxes = new ArrayList<>();
    public static List<KnifeSyncS2CPayload.OutlineEntry> outlines = new ArrayList<>();

    /**
     * Null means no block was hit, and that null is also sent once when the ray leaves all blocks.
     */
    private static BlockPos lastSent = null;
    private static boolean wasEnterPressed = false;

    /**
     * Replaces every render field except selectedPos, which only tick sets from the local
     * ray-trace. Lists are cleared and refilled rather than reassigned.
     */
    public static void handleSync(KnifeSyncS2CPayload payload) {
        firstPos  = payload.firstPos().orElse(null);
        secondPos = payload.secondPos().orElse(null);
        isStart   = payload.isStart();
        selectedBoxes.clear();
        selectedBoxes.addAll(payload.selectedBoxes());
        outlines.clear();
        outlines.addAll(payload.outlines());
    }

    // ── Tick ───────────────────────────────────────────────────────────────────

    public void tick() {
        Minecraft mc = Minecraft.getInstance();
        // Skipped while any screen is open, and Enter counts as held there, so pressing Enter in
        // chat or a GUI never sends SplitStart, not even when the screen closes with Enter down.
        if (mc.screen != null) wasEnterPressed = true;
        if (mc.player == null || mc.level == null || mc.screen != null) return;
        if (!ModItems.PHYSICS_KNIFE.get().equals(mc.player.getMainHandItem().getItem())) return;

        LocalPlayer player = mc.player;

        // Ray-trace
        BlockHitResult trace = RaycastHelper.rayTraceRange(player.level(), player, 5);
        BlockPos currentPos = null;
        if (trace != null && trace.getType() == HitResult.Type.BLOCK) {
            currentPos = trace.getBlockPos();
        }

        // Send position to server only when it changes
        if (!Objects.equals(currentPos, lastSent)) {
            PacketDistributor.sendToServer(new KnifeSelectPayload(currentPos));
            lastSent = currentPos;
            selectedPos = currentPos;
        }

        // Enter key edge → trigger /SplitStart
        long window = mc.getWindow().getWindow();
        boolean isEnterDown = InputConstants.isKeyDown(window, InputConstants.KEY_RETURN);
        if (isEnterDown && !wasEnterPressed) {
            wasEnterPressed = true;
            player.connection.sendCommand("SplitStart");
        } else if (!isEnterDown) {
            wasEnterPressed = false;
        }

        renderOutlines();
    }

    // ── Rendering ──────────────────────────────────────────────────────────────

    private void renderOutlines() {
        // Selection boxes
        for (AABB box : selectedBoxes) {
            // A fresh key per box on each tick, so these outlines are not tracked in one shared
            // slot.
            Outliner.getInstance().chaseAABB(new Object(), box)
                    .colored(0x822926)
                    .withFaceTextures(AllSpecialTextures.CHECKERED, AllSpecialTextures.HIGHLIGHT_CHECKERED)
                    .lineWidth(1 / 16f);
        }

        // colored outlines
        for (KnifeSyncS2CPayload.OutlineEntry entry : outlines) {
            Outliner.getInstance().chaseAABB(new Object(), entry.box())
                    .colored(entry.color())
                    .withFaceTextures(AllSpecialTextures.CHECKERED, AllSpecialTextures.HIGHLIGHT_CHECKERED)
                    .lineWidth(1 / 16f);
        }

        // Face of the completed selection box under the cursor
        Direction selectedFace = null;
        // Finds the face of the finished box under the cursor. The box is inflated by 0.45. The
        // trace, up to 70 blocks, stops at the first block whose centre lies on the other side of
        // the box edge from the camera. From inside, the hit face is flipped so it names the box
        // face crossed.
        if (firstPos != null && secondPos != null) {
            AABB bb = new AABB(Vec3.atLowerCornerOf(firstPos), Vec3.atLowerCornerOf(secondPos))
                    .expandTowards(1, 1, 1)
                    .inflate(.45f);
            Vec3 projectedView = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
            boolean inside = bb.contains(projectedView);
            RaycastHelper.PredicateTraceResult result = RaycastHelper.rayTraceUntil(
                    Minecraft.getInstance().player, 70, pos -> inside ^ bb.contains(VecHelper.getCenterOf(pos)));
            selectedFace = result.missed() ? null : inside ? result.getFacing().getOpposite() : result.getFacing();
        }

        // If the hovered block is more than 64 blocks from the first corner, nothing is drawn. The
        // server drops such a pair the same way.
        if (!isStart) {
            if (firstPos != null && selectedPos != null && Math.sqrt(firstPos.distSqr(selectedPos)) > 64d) {
                return;
            }
            AABB box = getCurrentSelectionBox();
            if (box != null) {
                Outliner.getInstance().chaseAABB(outlineSlot, box)
                        .colored(0xB43431)
                        .withFaceTextures(AllSpecialTextures.CHECKERED, AllSpecialTextures.HIGHLIGHT_CHECKERED)
                        .lineWidth(1 / 16f)
                        .highlightFace(selectedFace);
            }
        }
    }

    /**
     * With no corner the box is the hovered block, or null if there is none. With one corner it
     * spans to the hovered block, or is the corner alone. With two corners it spans between them.
     * Example: first (0,0,0) and hovered (2,1,3) give (0,0,0)–(3,2,4), so both corner blocks are
     * inside.
     */
    public static AABB getCurrentSelectionBox() {
        if (firstPos == null) {
            return selectedPos == null ? null : new AABB(selectedPos);
        }
        if (secondPos == null) {
            return selectedPos == null ? new AABB(firstPos) :
                    new AABB(Vec3.atLowerCornerOf(firstPos), Vec3.atLowerCornerOf(selectedPos)).expandTowards(1, 1, 1);
        }
        return new AABB(Vec3.atLowerCornerOf(firstPos), Vec3.atLowerCornerOf(secondPos)).expandTowards(1, 1, 1);
    }
}
