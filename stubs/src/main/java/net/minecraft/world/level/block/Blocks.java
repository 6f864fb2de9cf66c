// Stand-in for Minecraft (see README).
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = new Block(false, Fluids.EMPTY);
    public static final Block STONE = new Block(true, Fluids.EMPTY);
    public static final Block WATER = new Block(false, Fluids.WATER);
    public static final Block POWDER_SNOW = new Block(false, Fluids.EMPTY);
}
