// Stand-in for Minecraft's ServerLevel: the world as the integrated server holds it, shared with the client here.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
}
