// Stand-in for Minecraft's BlockState: the block at a position, by id.
package net.minecraft.world.level.block.state;

public record BlockState(String id) {
    public static final BlockState AIR = new BlockState("minecraft:air");

    public boolean isAir() {
        return equals(AIR);
    }
}
