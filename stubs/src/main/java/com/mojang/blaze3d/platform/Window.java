// Stand-in for Minecraft (see README).
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    /** The GLFW key codes held down now; the launcher and the tests press and release them. */
    public final Set<Integer> keysDown = new HashSet<>();
}
