// Stand-in for Minecraft (see README).
package net.minecraft.core;

public enum Direction {
    UP
}
