// Stand-in for Minecraft (see README).
package net.minecraft.world.phys;

public class AABB {
    public final double minY;

    public AABB(double minY) {
        this.minY = minY;
    }
}
