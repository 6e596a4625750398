// Stand-in for Minecraft's HitResult: what a ray met.
package net.minecraft.world.phys;

public interface HitResult {
    Type getType();

    enum Type {
        MISS, BLOCK
    }
}
