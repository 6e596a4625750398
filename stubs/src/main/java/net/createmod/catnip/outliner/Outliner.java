// Stand-in for Catnip's Outliner (a renderer): the outlines to draw by slot; one not chased again in the next tick is dropped.
package net.createmod.catnip.outliner;

import com.simibubi.create.AllSpecialTextures;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class Outliner {
    private static final Outliner INSTANCE = new Outliner();
    public final Map<Object, Outline> outlines = new LinkedHashMap<>();

    public static Outliner getInstance() {
        return INSTANCE;
    }

    public Outline chaseAABB(Object slot, AABB box) {
        Outline outline = outlines.computeIfAbsent(slot, k -> new Outline());
        outline.box = box;
        outline.chased = true;
        return outline;
    }

    public void tickOutlines() {
        outlines.values().removeIf(outline -> !outline.chased);
        outlines.values().forEach(outline -> outline.chased = false);
    }

    public static class Outline {
        public AABB box;
        public int color;
        public Direction highlightedFace;
        boolean chased;

        public Outline colored(int color) {
            this.color = color;
            return this;
        }

        /**
         * Both textures are ignored here, whereas Catnip's Outline stores them for rendering.
         */
        public Outline withFaceTextures(AllSpecialTextures faceTexture, AllSpecialTextures highlightedFaceTexture) {
            return this;
        }

        /**
         * The width is ignored here; Catnip's Outline keeps it for drawing.
         */
        public Outline lineWidth(float width) {
            return this;
        }

        public Outline highlightFace(Direction face) {
            highlightedFace = face;
            return this;
        }

        @Override
        public String toString() {
            return String.format("#%06X %s face %s", color, box, highlightedFace);
        }
    }
}
