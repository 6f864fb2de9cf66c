// Stand-in for Minecraft (see README).
package net.minecraft.world.inventory;

public enum ClickType {
    SWAP
}
