/*
 * Watches the local player each client tick and, once a fall is detected, picks a landing item,
 * brings it into the held slot, turns the view downward and uses the item shortly before impact.
 * onTick drives a three-state machine, IDLE to FALLING to CLEANUP and back to IDLE, kept in static
 * fields. prepareItem records the held slot and pitch that revertState later restores, so
 * revertState relies on prepareItem having run for the same fall. Ground distance comes from one
 * downward collision ray of up to 40 blocks, shared by the trigger check, placement and scooping.
 * Slot changes and inventory swaps go through reflection, and their failures are ignored.
 */
package name.modid.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AutoMlgLogic {
    private enum State {
        IDLE, FALLING, CLEANUP
    }

    /**
     * Starts true, so the feature is active from launch until the first toggle.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Flips the flag and posts a local status line with colour codes; with no player the message
     * is skipped, and any exception from sending it is ignored.
     */
    public static void toggle() {
        enabled = !enabled;
        Minecraft client = Minecraft.getInstance();
        if (client.player != null) {
            try {
                client.player.sendSystemMessage(net.minecraft.network.chat.Component.literal(
                        "§b[Auto-MLG] §fStatus: " + (enabled ? "§aENABLED" : "§cDISABLED")
                ));
            } catch (Exception ignored) {}
        }
    }

    private enum MlgItemType {
        WATER, POWDER_SNOW, COBWEB, HAY_BLOCK, BED, ENDER_PEARL, NONE
    }

    /**
     * These fields describe a single fall in progress and persist between ticks; being static, one
     * client tracks at most one fall at a time.
     */
    private static State currentState = State.IDLE;
    private static MlgItemType currentMlgItem = MlgItemType.NONE;
    /**
     * -1 means no slot was recorded yet; revertState then leaves the held slot alone.
     */
    private static int originalSelectedSlot = -1;
    private static int originalInventorySlot = -1;
    private static float originalPitch = 0;
    private static int cleanupTicks = 0;
    /**
     * True when the item came from main slots 9-35 and was swapped into hotbar slot 8, telling
     * revertState to swap it back to originalInventorySlot.
     */
    private static boolean movedFromInventory = false;

    public static void onTick(Minecraft client) {
        // With no player, the saved slot and pitch cannot be restored, so only the state is reset.
        if (!enabled || client.player == null || client.level == null || client.gameMode == null) {
            // Toggled off mid-fall: slot, swap and pitch are restored as at the end of a fall.
            if (currentState != State.IDLE && client.player != null) {
                revertState(client.player);
            }
            reset();
            return;
        }

        LocalPlayer player = client.player;

        switch (currentState) {
            case IDLE:
                // Detect free fall
                if (player.fallDistance > 2.5 && player.getDeltaMovement().y < -0.4) {
                    MlgItemType bestItem = getBestMlgItem(player, client.level);
                    // With no landing item in slots 0-35 the state stays IDLE and the check
                    // repeats next tick.
                    if (bestItem != MlgItemType.NONE) {
                        currentState = State.FALLING;
                        currentMlgItem = bestItem;
                        // Pitch is saved before prepareItem so revertState can restore the view
                        // after landing.
                        originalPitch = player.getXRot();
                        prepareItem(client, player, bestItem);
                    }
                }
                break;

            case FALLING:
                // Landing, water, death or flight ends the fall without using the item; slot, swap
                // and pitch are still restored.
                if (player.onGround() || player.isUnderWater() || !player.isAlive() || player.getAbilities().flying) {
                    revertState(player);
                    reset();
                    break;
                }

                // Step pitch towards looking straight down (90.0 degrees), at most 25 degrees per tick
                float targetPitch = 90.0F;
                float currentPitch = player.getXRot();
                // Example: from pitch 30 the view goes to 55, then 80, then is capped at 90 on the
                // third tick.
                if (currentPitch < targetPitch) {
                    player.setXRot(Math.min(currentPitch + 25.0F, targetPitch));
                }

                double dist = getDistanceToGround(client.level, player);
                // No block within 40 blocks below: keep waiting and measure again next tick.
                if (dist < 0) {
                    break;
                }

                double vel = player.getDeltaMovement().y;
                int ping = 0;
                if (client.getConnection() != null && client.getConnection().getPlayerInfo(player.getUUID()) != null) {
                    ping = client.getConnection().getPlayerInfo(player.getUUID()).getLatency();
                }
                // Ping in milliseconds over 50 ms per tick, plus one. Example: ping 120 gives
                // 120/50 = 2, so 3 ticks; at a speed of -1.5 the estimate is 1.5 * 3 + 0.6 = 5.1.
                int pingTicks = Math.max(1, (ping / 50) + 1);
                double estimatedDistCovered = Math.abs(vel) * pingTicks + 0.6; // 0.6 safety buffer

                // Pearls trigger from at least 5 blocks and everything else from at least 3.2.
                // With the 5.1 estimate, block items trigger at 5.1 and a pearl at max(5, 6.3) =
                // 6.3; at ping 0 and speed -0.8 the estimate is 1.4, so the 3.2 floor applies.
                double triggerDist = currentMlgItem == MlgItemType.ENDER_PEARL ? Math.max(5.0, estimatedDistCovered + 1.2) : Math.max(3.2, estimatedDistCovered);

                if (dist <= triggerDist) {
                    // The item is used only once, on the first tick within range; CLEANUP then
                    // waits 10 ticks before restoring.
                    placeItem(client, player);
                    currentState = State.CLEANUP;
                    cleanupTicks = 10;
                }
                break;

            case CLEANUP:
                cleanupTicks--;
                if (cleanupTicks <= 0) {
                    // Only the two bucket items are picked back up; cobweb, hay, beds and pearls
                    // are left where they went.
                    if (currentMlgItem == MlgItemType.WATER || currentMlgItem == MlgItemType.POWDER_SNOW) {
                        scoopItem(client, player);
                    }
                    revertState(player);
                    currentState = State.IDLE;
                }
                break;
        }
    }

    private static void reset() {
        currentState = State.IDLE;
        currentMlgItem = MlgItemType.NONE;
    }

    /**
     * Items are tried in a fixed order and the first one held wins. Water is skipped when the
     * dimension id text contains "nether", where water cannot be placed; if reading the id fails,
     * water stays allowed.
     */
    private static MlgItemType getBestMlgItem(LocalPlayer player, ClientLevel level) {
        boolean isUltraWarm = false;
        try {
            isUltraWarm = level.dimension().toString().toLowerCase().contains("nether");
        } catch (Exception ignored) {}

        if (!isUltraWarm && hasItem(player, MlgItemType.WATER)) return MlgItemType.WATER;
        if (hasItem(player, MlgItemType.POWDER_SNOW)) return MlgItemType.POWDER_SNOW;
        if (hasItem(player, MlgItemType.COBWEB)) return MlgItemType.COBWEB;
        if (hasItem(player, MlgItemType.HAY_BLOCK)) return MlgItemType.HAY_BLOCK;
        if (hasItem(player, MlgItemType.BED)) return MlgItemType.BED;
        if (hasItem(player, MlgItemType.ENDER_PEARL)) return MlgItemType.ENDER_PEARL;
        return MlgItemType.NONE;
    }

    /**
     * Each matcher accepts the vanilla item or any item whose description id contains the given
     * fragment, so similar items from other mods also match; the hay check matches any id
     * containing "hay".
     */
    private static boolean isWaterBucket(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return stack.is(Items.WATER_BUCKET) || stack.getItem().getDescriptionId().contains("water_bucket");
    }

    private static boolean isPowderSnowBucket(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return stack.is(Items.POWDER_SNOW_BUCKET) || stack.getItem().getDescriptionId().contains("powder_snow_bucket");
    }

    private static boolean isCobweb(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return stack.is(Items.COBWEB) || stack.getItem().getDescriptionId().contains("cobweb");
    }

    private static boolean isHayBlock(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return stack.is(Items.HAY_BLOCK) || stack.getItem().getDescriptionId().contains("hay");
    }

    private static boolean isBed(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        // Unlike the other matchers, beds are matched only by description id suffix, so bedrock is not one.
        return stack.getItem().getDescriptionId().endsWith("_bed");
    }

    private static boolean isEnderPearl(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        return stack.is(Items.ENDER_PEARL) || stack.getItem().getDescriptionId().contains("ender_pearl");
    }

    /**
     * A null or empty stack never matches, and NONE matches nothing.
     */
    private static boolean matchesItem(ItemStack stack, MlgItemType type) {
        if (stack == null || stack.isEmpty()) return false;
        switch (type) {
            case WATER: return isWaterBucket(stack);
            case POWDER_SNOW: return isPowderSnowBucket(stack);
            case COBWEB: return isCobweb(stack);
            case HAY_BLOCK: return isHayBlock(stack);
            case BED: return isBed(stack);
            case ENDER_PEARL: return isEnderPearl(stack);
            default: return false;
        }
    }

    /**
     * Checks hotbar slots 0-8 and main slots 9-35 only; armour and offhand are not searched.
     */
    private static boolean hasItem(LocalPlayer player, MlgItemType type) {
        for (int i = 0; i < 36; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (matchesItem(stack, type)) return true;
        }
        return false;
    }

    /**
     * Reads the inventory's "selected" field by reflection; if that fails it returns 0, so a later
     * revert would select slot 0.
     */
    private static int getSelectedSlot(LocalPlayer player) {
        try {
            java.lang.reflect.Field field = player.getInventory().getClass().getDeclaredField("selected");
            field.setAccessible(true);
            return field.getInt(player.getInventory());
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Sets the held slot locally, then sends a carried-item packet so the server holds the same
     * slot; each step fails silently and on its own.
     */
    private static void setSelectedSlot(LocalPlayer player, int slot) {
        try {
            java.lang.reflect.Field field = player.getInventory().getClass().getDeclaredField("selected");
            field.setAccessible(true);
            field.setInt(player.getInventory(), slot);
        } catch (Exception ignored) {}
        try {
            Class<?> packetClass = Class.forName("net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket");
            java.lang.reflect.Constructor<?> constructor = packetClass.getConstructor(int.class);
            Object packet = constructor.newInstance(slot);
            java.lang.reflect.Method sendMethod = player.connection.getClass().getMethod("send", Class.forName("net.minecraft.network.protocol.Packet"));
            sendMethod.invoke(player.connection, packet);
        } catch (Exception ignored) {}
    }

    /**
     * The hotbar is searched first so that no inventory click is needed when possible. If nothing
     * matches in either range, no slot changes and the fall continues with whatever is held.
     */
    private static void prepareItem(Minecraft client, LocalPlayer player, MlgItemType type) {
        originalSelectedSlot = getSelectedSlot(player);

        // Search hotbar slots (0-8)
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (matchesItem(stack, type)) {
                setSelectedSlot(player, i);
                movedFromInventory = false;
                return;
            }
        }

        // Search main inventory slots (9-35)
        for (int i = 9; i < 36; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (matchesItem(stack, type)) {
                // Swap item to hotbar slot 8
                setSelectedSlot(player, 8);
                originalInventorySlot = i;
                movedFromInventory = true;

                try {
                    Class<?> clickTypeClass = Class.forName("net.minecraft.world.inventory.ClickType");
                    Object swapType = Enum.valueOf((Class<Enum>) clickTypeClass, "SWAP");
                    java.lang.reflect.Method method = client.gameMode.getClass().getMethod("handleInventoryMouseClick", int.class, int.class, int.class, clickTypeClass, Player.class);
                    // A SWAP click with button 8 exchanges the clicked menu slot with hotbar slot
                    // 8.
                    method.invoke(client.gameMode, player.inventoryMenu.containerId, i, 8, swapType, player);
                } catch (Exception ignored) {}
                return;
            }
        }
    }

    /**
     * Uses the held item on the block hit below, if any, and then in the air as well; the air use
     * covers thrown items such as the ender pearl, and both calls run every time.
     */
    private static void placeItem(Minecraft client, LocalPlayer player) {
        BlockHitResult hit = getGroundHitResult(client.level, player);
        if (hit != null && hit.getType() == HitResult.Type.BLOCK) {
            client.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, hit);
        }
        client.gameMode.useItem(player, InteractionHand.MAIN_HAND);
    }

    /**
     * Uses the bucket on the ground and in the air, then scans the 3x3 blocks at foot level for
     * water or powder snow and uses it on the first one found, aimed at the top centre of that
     * block. Only one extra block is tried, and any throwable is ignored.
     */
    private static void scoopItem(Minecraft client, LocalPlayer player) {
        BlockHitResult hit = getGroundHitResult(client.level, player);
        if (hit != null && hit.getType() == HitResult.Type.BLOCK) {
            client.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, hit);
        }
        client.gameMode.useItem(player, InteractionHand.MAIN_HAND);

        try {
            BlockPos playerPos = player.blockPosition();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos checkPos = playerPos.offset(dx, 0, dz);
                    BlockState state = client.level.getBlockState(checkPos);
                    if (state.getFluidState().is(Fluids.WATER) || state.is(Blocks.POWDER_SNOW)) {
                        BlockHitResult offsetHit = new BlockHitResult(
                                new Vec3(checkPos.getX() + 0.5, checkPos.getY() + 0.5, checkPos.getZ() + 0.5),
                                Direction.UP,
                                checkPos,
                                false
                        );
                        client.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, offsetHit);
                        client.gameMode.useItem(player, InteractionHand.MAIN_HAND);
                        return;
                    }
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Swaps the inventory item back with the same click as before, then reselects the original
     * slot, then restores the pitch saved at the start of the fall.
     */
    private static void revertState(LocalPlayer player) {
        Minecraft client = Minecraft.getInstance();
        if (movedFromInventory) {
            try {
                Class<?> clickTypeClass = Class.forName("net.minecraft.world.inventory.ClickType");
                Object swapType = Enum.valueOf((Class<Enum>) clickTypeClass, "SWAP");
                java.lang.reflect.Method method = client.gameMode.getClass().getMethod("handleInventoryMouseClick", int.class, int.class, int.class, clickTypeClass, Player.class);
                method.invoke(client.gameMode, player.inventoryMenu.containerId, originalInventorySlot, 8, swapType, player);
            } catch (Exception ignored) {}
        }
        if (originalSelectedSlot != -1) {
            setSelectedSlot(player, originalSelectedSlot);
        }
        player.setXRot(originalPitch);
    }

    /**
     * The ray runs from the feet straight down 40 blocks against collision shapes, ignoring
     * fluids, so water below is not taken as ground; a miss is returned as a non-block result.
     */
    private static BlockHitResult getGroundHitResult(ClientLevel world, LocalPlayer player) {
        AABB box = player.getBoundingBox();
        Vec3 start = new Vec3(player.getX(), box.minY, player.getZ());
        Vec3 end = start.add(0, -40, 0);
        ClipContext context = new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        return world.clip(context);
    }

    /**
     * Feet height minus hit height, e.g. feet at 70.0 over ground at 64.0 gives 6.0; -1 means no
     * hit, which onTick treats as no ground in range.
     */
    private static double getDistanceToGround(ClientLevel world, LocalPlayer player) {
        BlockHitResult result = getGroundHitResult(world, player);
        if (result != null && result.getType() == HitResult.Type.BLOCK) {
            AABB box = player.getBoundingBox();
            return box.minY - result.getLocation().y;
        }
        return -1;
    }
}
