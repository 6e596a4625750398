package com.velravan.sinfyukesmod.util;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class SpecialKnifeColor {
    /** n colours (0xRRGGBB) by index 0..n-1, their hues spread evenly at full saturation and brightness. */
    public static Map<Integer, Integer> divideHueEvenly(int n) {
        Map<Integer, Integer> colors = new HashMap<>();
        for (int i = 0; i < n; i++) {
            colors.put(i, Color.HSBtoRGB(i / (float) n, 1f, 1f) & 0xFFFFFF);
        }
        return colors;
    }
}
