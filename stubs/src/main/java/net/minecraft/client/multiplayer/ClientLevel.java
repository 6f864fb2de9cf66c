// Stand-in for Minecraft (see README).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ClientLevel {
    private final String dimension;
    /** Blocks set in the world; elsewhere it is stone below y 0 and air above. */
    public final Map<BlockPos, Block> blocks = new HashMap<>();

    public ClientLevel(String dimension) {
        this.dimension = dimension;
    }

    public String dimension() {
        return dimension;
    }

    public BlockState getBlockState(BlockPos pos) {
        return new BlockState(blocks.getOrDefault(pos, pos.getY() < 0 ? Blocks.STONE : Blocks.AIR));
    }

    /** Straight down only: the first block with collision between the ends, hit on its top face. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from;
        for (int y = (int) Math.floor(from.y); y + 1 >= context.to.y; y--) {
            BlockPos pos = new BlockPos((int) Math.floor(from.x), y, (int) Math.floor(from.z));
            if (y + 1 <= from.y && getBlockState(pos).block.hasCollision) {
                return new BlockHitResult(new Vec3(from.x, y + 1, from.z), Direction.UP, pos, false);
            }
        }
        return new BlockHitResult(context.to, Direction.UP, null, false);
    }
}
