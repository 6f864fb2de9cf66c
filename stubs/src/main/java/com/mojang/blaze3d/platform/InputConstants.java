// Stand-in for Minecraft (see README).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }
}
