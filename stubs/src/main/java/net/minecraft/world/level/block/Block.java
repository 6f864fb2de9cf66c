// Stand-in for Minecraft (see README).
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;

public class Block {
    public final boolean hasCollision;
    public final FluidState fluid;

    public Block(boolean hasCollision, FluidState fluid) {
        this.hasCollision = hasCollision;
        this.fluid = fluid;
    }
}
