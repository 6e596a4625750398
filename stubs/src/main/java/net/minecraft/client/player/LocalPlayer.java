// Stand-in for Minecraft's LocalPlayer: the client's player and its connection to the integrated server.
package net.minecraft.client.player;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final Connection connection;

    public LocalPlayer(Level level, Connection connection) {
        super(level);
        this.connection = connection;
    }

    public record Connection(CommandDispatcher<CommandSourceStack> commands, ServerPlayer player) {
        public void sendCommand(String command) {
            try {
                // Runs the dispatcher in place, where Minecraft sends the command to the server;
                // syntax errors only get printed.
                commands.execute(command, new CommandSourceStack(player));
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
