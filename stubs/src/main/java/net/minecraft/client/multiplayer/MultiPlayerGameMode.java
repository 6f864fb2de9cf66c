// Stand-in for Minecraft (see README).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    /**
     * Only reports; no block is placed or used.
     */
    public void useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        Minecraft.getInstance().report("useItemOn " + held(player) + " " + hit.getBlockPos());
    }

    public void useItem(Player player, InteractionHand hand) {
        Minecraft.getInstance().report("useItem " + held(player));
    }

    /** SWAP exchanges a slot with hotbar slot button; menu slots 9-35 are inventory slots 9-35. */
    public void handleInventoryMouseClick(int containerId, int slot, int button, ClickType type, Player player) {
        // Any click type swaps and containerId is ignored, unlike the game.
        Inventory inventory = player.getInventory();
        ItemStack stack = inventory.getItem(slot);
        inventory.setItem(slot, inventory.getItem(button));
        inventory.setItem(button, stack);
        Minecraft.getInstance().report("click " + type + " " + slot + " " + button);
    }

    private static String held(Player player) {
        return player.getInventory().getItem(player.getInventory().getSelectedSlot()).getItem().getDescriptionId();
    }
}
