// Stand-in for the game's InputConstants: key codes, and the keys the launcher holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    public static final int KEY_RETURN = 257;
    public static final int KEY_LSHIFT = 340;
    public static final Set<Integer> KEYS_DOWN = new HashSet<>();

    public static boolean isKeyDown(long window, int key) {
        return KEYS_DOWN.contains(key);
    }
}
