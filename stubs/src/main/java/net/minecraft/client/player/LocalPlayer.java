// Stand-in for Minecraft (see README).
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** The player stands at x 0.5, z 0.5 and moves only up and down. */
public class LocalPlayer extends Player {
    public final ClientPacketListener connection = new ClientPacketListener();
    private final ClientLevel level;
    private final UUID uuid = UUID.randomUUID();
    public double fallDistance;
    public float health = 20;
    private double y;
    private double ySpeed;
    private float xRot;
    private boolean onGround = true;

    public LocalPlayer(ClientLevel level) {
        this.level = level;
    }

    /**
     * Moves only vertically by gravity and drag; there is no input, sideways collision or fall
     * damage, and landing comes from one straight-down clip.
     */
    public void tick() {
        Vec3 feet = new Vec3(getX(), y, getZ());
        BlockHitResult hit = level.clip(new ClipContext(feet, feet.add(0, ySpeed, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        onGround = hit.getType() == HitResult.Type.BLOCK;
        if (onGround) {
            y = hit.getLocation().y;
            ySpeed = 0;
            fallDistance = 0;
        } else {
            y += ySpeed;
            fallDistance -= ySpeed;
            ySpeed = (ySpeed - 0.08) * 0.98;
        }
    }

    public void setY(double y) {
        this.y = y;
    }

    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().report("chat " + message.getString());
    }

    public Vec3 getDeltaMovement() {
        return new Vec3(0, ySpeed, 0);
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isUnderWater() {
        return level.getBlockState(new BlockPos(0, (int) Math.floor(y + 1.62), 0)).getFluidState().is(Fluids.WATER);
    }

    public boolean isAlive() {
        return health > 0;
    }

    public UUID getUUID() {
        return uuid;
    }

    public BlockPos blockPosition() {
        return new BlockPos(0, (int) Math.floor(y), 0);
    }

    public AABB getBoundingBox() {
        return new AABB(y);
    }

    /**
     * Fixed at 0.5, whereas the game returns the entity's position.
     */
    public double getX() {
        return 0.5;
    }

    public double getZ() {
        return 0.5;
    }
}
