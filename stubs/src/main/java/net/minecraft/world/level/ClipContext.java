// Stand-in for Minecraft (see README).
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public final Vec3 from;
    public final Vec3 to;

    /**
     * Ignores block mode, fluid mode and player.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Player player) {
        this.from = from;
        this.to = to;
    }

    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        NONE
    }
}
