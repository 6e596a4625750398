// Stand-in for Minecraft's UseOnContext: who uses an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;

    public UseOnContext(Player player) {
        this.player = player;
    }

    public Level getLevel() {
        return player.level();
    }

    public Player getPlayer() {
        return player;
    }
}
