// Stand-in for Minecraft's client: its player, world, open screen, window, camera and user.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Level level;
    public Screen screen;
    public String userName = "Dev";
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public User getUser() {
        return new User(userName);
    }

    public record User(String name) {
        public String getName() {
            return name;
        }
    }

    public static class Window {
        public long getWindow() {
            // Fixed value here; the real client returns its GLFW window handle.
            return 1L;
        }
    }

    public class GameRenderer {
        public Camera getMainCamera() {
            // A new camera on every call that follows the player's eye; the game reuses one
            // camera.
            return new Camera();
        }
    }

    public class Camera {
        public Vec3 getPosition() {
            return player.eye;
        }
    }
}
