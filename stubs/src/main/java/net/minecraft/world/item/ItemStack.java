// Stand-in for Minecraft (see README).
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * Stacks have no count, unlike the game's.
     */
    public boolean isEmpty() {
        return item == Items.AIR;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public Item getItem() {
        return item;
    }
}
