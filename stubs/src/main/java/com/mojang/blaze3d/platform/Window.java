// Stand-in for Minecraft (see README).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    /** GLFW key codes held down. */
    public final Set<Integer> keysDown = new HashSet<>();
}
