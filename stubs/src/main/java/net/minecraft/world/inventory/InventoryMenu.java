// Stand-in for Minecraft (see README).
package net.minecraft.world.inventory;

public class InventoryMenu {
    public final int containerId = 0;
}
