/*
 * JUnit tests that load the mod once through the launcher Main, capturing its startup stderr in
 * LOG. Before each test they build a fresh world, place the stone rows, give the player the
 * physics knife and sync the new selection to the client. Each test types launcher actions such as
 * look, tick, use and enter. It then checks the server-side KnifeSelection, the static
 * SpecialKnifeClient state, the Sable sub-levels or round-tripped payloads.
 */
package com.velravan.sinfyukesmod;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.velravan.sinfyukesmod.command.SplitStart;
import com.velravan.sinfyukesmod.item.ActiveSplitUtil;
import com.velravan.sinfyukesmod.item.KnifeSelection;
import com.velravan.sinfyukesmod.item.ModAttachments;
import com.velravan.sinfyukesmod.item.SpecialKnifeClient;
import com.velravan.sinfyukesmod.item.SpecialKnifeItem;
import com.velravan.sinfyukesmod.network.KnifeSelectPayload;
import com.velravan.sinfyukesmod.network.KnifeSyncS2CPayload;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod through the stand-in launcher; rows of stone at y 64, x 0..2, z 0 and z 3. */
class KnifeJobsTest {
    /**
     * Shared by every test: the mod loads once in the static block, and each test only swaps in a
     * new world.
     */
    static final Main GAME = new Main("Tester");
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    static {
        // stderr is redirected during loading so the startup messages land in LOG, and the finally
        // block restores it even when loading throws.
        PrintStream err = System.err;
        System.setErr(new PrintStream(LOG, true));
        try {
            GAME.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setErr(err);
        }
    }

    @BeforeEach
    void newWorld() {
        GAME.newWorld();
        // SpecialKnifeClient keeps its state in static fields that outlive a world, so the new
        // player's selection is pushed to overwrite anything left by the previous test.
        SpecialKnifeItem.syncToClient(GAME.serverPlayer, sel());
        // The player looks at the sky and ticks before the rows exist, so no block is aimed at.
        // The eye at (1.5, 67, 1.5) then sits above and between both rows.
        run("sneak off", "give sinfyukesmod:physics_knife", "look sky", "tick", "fill 0 64 0 2 64 0", "fill 0 64 3 2 64 3", "eye 1.5 67 1.5");
    }

    /**
     * Runs the lines in order and returns only the last line's output.
     */
    static String run(String... lines) {
        String out = "";
        for (String line : lines) out = GAME.run(line);
        return out;
    }

    /**
     * Aims at the block's centre, then ticks so the client reports the aimed block before the use.
     */
    static String click(int x, int z) {
        return run("look " + x + " 64 " + z, "tick", "use");
    }

    static KnifeSelection sel() {
        return GAME.serverPlayer.getData(ModAttachments.KNIFE_SELECTION);
    }

    static void selectRows() {
        // For i = 0..3, i % 2 * 2 gives x 0 or 2 and i / 2 * 3 gives z 0 or 3. The clicks go to
        // (0,0), (2,0), (0,3), (2,3): both ends of each row as box corners.
        for (int i = 0; i < 4; i++) click(i % 2 * 2, i / 2 * 3);
    }

    /** Right-clicks the piece holding (x, 64, z) until its number is the one wanted. */
    static void setGroup(int x, int z, int group) {
        // At most four clicks, each stepping the piece's number; if the number is still not
        // reached, the assertion fails.
        for (int i = 0; i < 4 && group(x, z) != group; i++) click(x, z);
        assertEquals(group, group(x, z));
    }

    /**
     * Searches every SplitResult. Null means no piece holds the block, as before the first enter.
     */
    static Integer group(int x, int z) {
        for (SplitStart.SplitResult result : sel().readyBlocks)
            for (var entry : result.resultPos.entrySet())
                if (entry.getKey().contains(new BlockPos(x, 64, z))) return entry.getValue();
        return null;
    }

    static List<ServerSubLevel> subLevels() {
        // Sable.HELPER outlives each world, so the list keeps only this world's sub-levels that
        // still hold blocks.
        return Sable.HELPER.subLevels.stream().filter(s -> s.getLevel() == GAME.level && !s.blocks.isEmpty()).toList();
    }

    @Test
    void modStartRegistersItemAttachmentPayloadsAndCommand() {
        assertInstanceOf(SpecialKnifeItem.class, DeferredRegister.REGISTERED.get(ResourceLocation.parse("sinfyukesmod:physics_knife")));
        assertNotNull(DeferredRegister.REGISTERED.get(ResourceLocation.parse("sinfyukesmod:knife_selection")));
        assertTrue(PayloadRegistrar.REGISTERED.keySet().containsAll(List.of(KnifeSelectPayload.TYPE, KnifeSyncS2CPayload.TYPE)));
        // An empty result means the command ran without an exception escaping. With nothing
        // selected, SplitStart returns 0.
        assertEquals("", run("/SplitStart"));
    }

    @Test
    void clientStartLogsAndRegistersConfigScreen() {
        assertTrue(LOG.toString().contains("HELLO FROM CLIENT SETUP"));
        assertTrue(LOG.toString().contains("MINECRAFT NAME >> Tester"));
        run("config");
        assertInstanceOf(ConfigurationScreen.class, GAME.mc.screen);
    }

    @Test
    void aimSendsTheBlockOnlyWithKnifeAndNoScreen() {
        // The first tick outlines exactly the one aimed block, from (1, 64, 0) to (2, 65, 1).
        assertTrue(run("look 1 64 0", "tick").contains("#B43431 AABB[1.0, 64.0, 0.0] -> [2.0, 65.0, 1.0]"));
        assertEquals(new BlockPos(1, 64, 0), sel().selectedPos);
        run("look sky", "tick");
        assertNull(sel().selectedPos);
        // With the config screen open, aiming draws no outline.
        assertEquals("tick 1: 0 outlines", run("config", "look 1 64 0", "tick"));
        // After the screen closes, an empty hand also draws nothing and the server forgets the
        // aimed block.
        assertEquals("tick 1: 0 outlines", run("close", "give air", "tick"));
        assertNull(sel().selectedPos);
    }

    @Test
    void cornersCloseBoxesThatAccumulate() {
        // The first corner is only remembered on the client. The second closes the box x 0..2,
        // which holds 3 positions under the null key for the plain level.
        assertEquals("use: SUCCESS", click(0, 0));
        assertEquals(new BlockPos(0, 64, 0), SpecialKnifeClient.firstPos);
        click(2, 0);
        assertEquals(3, sel().allPos.get(null).size());
        click(0, 3);
        click(2, 3);
        // The second box adds 3 more positions (6 in all), while the client keeps the two boxes
        // separately.
        assertEquals(6, sel().allPos.get(null).size());
        assertEquals(2, SpecialKnifeClient.selectedBoxes.size());
    }

    @Test
    void selectionRules() {
        // With no tick after looking, the aimed block has not been reported yet, so the knife
        // passes.
        assertEquals("use: PASS", run("look 0 64 0", "use"));
        run("fill 70 64 0 70 64 0");
        click(0, 0);
        run("eye 70.5 67 1.5");
        click(70, 0);
        // A second corner at x 70 leaves no positions and also clears the first corner.
        assertTrue(sel().allPos.isEmpty());
        assertNull(sel().firstPos);
        run("eye 1.5 67 1.5");
        selectRows();
        // Sneak-use clears both the server selection and the client's boxes.
        run("sneak on", "use");
        assertTrue(sel().allPos.isEmpty());
        assertTrue(SpecialKnifeClient.selectedBoxes.isEmpty());
    }

    @Test
    void enterSplitsIntoColouredPiecesOnce() {
        run("enter");
        assertFalse(sel().isStart);
        selectRows();
        // Return is held for three ticks. The split happens once and isStart stays true rather
        // than running the assembly step.
        InputConstants.KEYS_DOWN.add(InputConstants.KEY_RETURN);
        run("tick 3");
        InputConstants.KEYS_DOWN.remove(InputConstants.KEY_RETURN);
        assertTrue(SpecialKnifeClient.isStart);
        // The rows at z 0 and z 3 do not touch, so they form two pieces numbered 0 and 1.
        assertEquals(1, sel().readyBlocks.iterator().next().indexMax);
        assertNotEquals(SpecialKnifeClient.outlines.get(0).color(), SpecialKnifeClient.outlines.get(1).color());
        // Return pressed while a screen is open, and still held after it closes, is not taken as a
        // new press, so nothing is assembled.
        run("tick", "config");
        InputConstants.KEYS_DOWN.add(InputConstants.KEY_RETURN);
        run("tick", "close", "tick");
        InputConstants.KEYS_DOWN.remove(InputConstants.KEY_RETURN);
        assertTrue(SpecialKnifeClient.isStart);
    }

    @Test
    void groupsCycleAndEqualNumbersMerge() {
        selectRows();
        run("enter");
        setGroup(0, 0, 1);
        // Numbers cycle: one click past 1 gives -1, and the next click gives 0.
        click(0, 0);
        assertEquals(-1, group(0, 0));
        assertTrue(SpecialKnifeClient.outlines.stream().anyMatch(o -> o.color() == 0xFF0000));
        click(0, 0);
        int other = group(0, 3);
        // The new block at (1, 64, 1) belongs to no piece, so clicking it changes neither row's
        // number.
        run("fill 1 64 1 1 64 1");
        click(1, 1);
        assertEquals(List.of(0, other), List.of(group(0, 0), group(0, 3)));
        setGroup(0, 3, 0);
        // With both pieces at 0, one sub-level of all 6 blocks forms, and the server and client
        // selection state is reset.
        run("enter");
        assertEquals(6, subLevels().get(0).blocks.size());
        assertTrue(sel().allPos.isEmpty() && !SpecialKnifeClient.isStart);
    }

    @Test
    void pieceAtMinusOneStaysInPlace() {
        selectRows();
        run("enter");
        // The z 0 row at -1 stays in the level: only the 3 blocks of the z 3 row are assembled,
        // and (0, 64, 0) lies in no sub-level.
        setGroup(0, 0, -1);
        setGroup(0, 3, 1);
        run("enter");
        assertEquals(3, subLevels().get(0).blocks.size());
        assertNull(Sable.HELPER.getContaining(GAME.level, new BlockPos(0, 64, 0)));
    }

    @Test
    void cutInsideSubLevel() {
        // Both rows first become one sub-level, so the clicked positions are keyed by that
        // sub-level instead of null.
        ServerSubLevel whole = ActiveSplitUtil.splitRegionToNewSubLevel(GAME.level, new BlockPos(0, 64, 0), new BlockPos(2, 64, 3), false);
        click(0, 0);
        click(2, 0);
        assertEquals(3, sel().allPos.get(whole).size());
        run("enter");
        setGroup(0, 0, 0);
        run("enter");
        // Assembling the z 0 row takes its blocks out of whole, which keeps the z 3 row, so two
        // non-empty sub-levels remain.
        assertEquals(3, whole.blocks.size());
        assertEquals(2, subLevels().size());
    }

    @Test
    void tooltipShowsHintOrFullText() {
        assertEquals("Hold [Shift] for details", run("tooltip"));
        String full = run("sneak on", "tooltip");
        // Sneaking holds Shift, which turns the one-line hint into the seven-line text.
        assertEquals(7, full.lines().count());
        assertTrue(full.contains("Groups with the same number become one sub-level"));
    }

    @Test
    void regionSplit() {
        // Only the 3 stone blocks are taken, though the box spans y 64..65; with true, the bounds
        // reach x -1, outside the region.
        ServerSubLevel sub = ActiveSplitUtil.splitRegionToNewSubLevel(GAME.level, new BlockPos(0, 64, 0), new BlockPos(2, 65, 0), true);
        assertEquals(3, sub.blocks.size());
        assertEquals(-1, sub.bounds.minX());
        assertEquals(65, sub.bounds.maxY());
        // A region holding no blocks gives null rather than an empty sub-level.
        assertNull(ActiveSplitUtil.splitRegionToNewSubLevel(GAME.level, new BlockPos(0, 70, 0), new BlockPos(2, 70, 2), false));
    }

    @Test
    void payloadsSurviveTheWire() {
        ByteBuf buf = Unpooled.buffer();
        // A null position must survive encoding and decoding as null.
        KnifeSelectPayload.STREAM_CODEC.encode(buf, new KnifeSelectPayload(null));
        assertNull(KnifeSelectPayload.STREAM_CODEC.decode(buf).pos());
        var sync = new KnifeSyncS2CPayload(Optional.of(new BlockPos(1, -2, 3)), Optional.empty(), true, List.of(),
                List.of(new KnifeSyncS2CPayload.OutlineEntry(0, 1, 2, 3, 4, 5, 0xFF822926)));
        KnifeSyncS2CPayload.STREAM_CODEC.encode(buf, sync);
        assertEquals(sync, KnifeSyncS2CPayload.STREAM_CODEC.decode(buf));
        // No bytes left means the decoder read exactly what the encoder wrote.
        assertEquals(0, buf.readableBytes());
    }
}
