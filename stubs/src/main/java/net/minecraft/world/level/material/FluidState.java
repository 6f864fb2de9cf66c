// Stand-in for Minecraft (see README).
package net.minecraft.world.level.material;

/** One per fluid; the game's Fluid and FluidState in one. */
public class FluidState {
    public boolean is(FluidState other) {
        return this == other;
    }
}
