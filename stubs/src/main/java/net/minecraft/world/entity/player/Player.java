// Stand-in for Minecraft (see README).
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.InventoryMenu;

public class Player {
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }
}
