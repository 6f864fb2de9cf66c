// Stand-in for Minecraft (see README).
package net.minecraft.client.gui.screens;

public class Screen {
}
