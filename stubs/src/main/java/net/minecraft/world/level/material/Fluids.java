// Stand-in for Minecraft (see README).
package net.minecraft.world.level.material;

public class Fluids {
    public static final FluidState EMPTY = new FluidState();
    public static final FluidState WATER = new FluidState();
}
