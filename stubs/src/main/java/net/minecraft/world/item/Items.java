// Stand-in for Minecraft (see README).
package net.minecraft.world.item;

/**
 * Only seven items, far fewer than the game's registry.
 */
public class Items {
    public static final Item AIR = new Item("block.minecraft.air");
    public static final Item WATER_BUCKET = new Item("item.minecraft.water_bucket");
    public static final Item POWDER_SNOW_BUCKET = new Item("item.minecraft.powder_snow_bucket");
    public static final Item COBWEB = new Item("block.minecraft.cobweb");
    public static final Item HAY_BLOCK = new Item("block.minecraft.hay_block");
    public static final Item RED_BED = new Item("block.minecraft.red_bed");
    public static final Item ENDER_PEARL = new Item("item.minecraft.ender_pearl");
}
