/*
 * Runs the client mod against the stub game. load registers its client entrypoints once. Each test
 * then builds a Minecraft, which becomes the instance the stubs report into, places items, drops
 * the player and ticks. fall turns each tick's reports and pitch changes into lines such as "12
 * useItem item.minecraft.water_bucket". The tests compare those lines with expected sequences,
 * mostly counted from the tick of the first slot packet or item use. Every fall ends after 15
 * ticks on the ground.
 */
package name.modid.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The mod as the loader joins it; its state is static, so each test leaves the player landed and the mod on. */
class AutoMlgTest {
    static final String OVERWORLD = "minecraft:overworld";
    /**
     * The held item's description id, which the useItem and useItemOn reports name.
     */
    static final String WATER = "item.minecraft.water_bucket";
    /**
     * Comes after the tick number in a log line; the packet record's toString closes it with the
     * slot and a bracket, as in "5 send ServerboundSetCarriedItemPacket[slot=3]".
     */
    static final String SLOT = " send ServerboundSetCarriedItemPacket[slot=";

    @BeforeAll
    static void load() throws Exception {
        // Runs once for the whole class, because the tick event's handler list is static and is
        // never cleared.
        Main.loadClientMods();
    }

    /** The player on the floor, with items as slot, item pairs. */
    static Minecraft client(String dimension, int ping, Object... slotItems) {
        // The constructor also makes this the object that getInstance returns, so every stub
        // report from here on lands in this client's list.
        Minecraft client = new Minecraft(dimension, ping);
        // Arguments come in pairs of an int slot and an Item; an odd count throws
        // ArrayIndexOutOfBoundsException and wrong types throw ClassCastException.
        for (int i = 0; i < slotItems.length; i += 2) {
            client.player.getInventory().setItem((int) slotItems[i], new ItemStack((Item) slotItems[i + 1]));
        }
        return client;
    }

    /** Drops the player and ticks until 15 ticks after landing: each report and pitch change after its tick. */
    static List<String> fall(Minecraft client, double height) {
        List<String> log = new ArrayList<>();
        // Only y is set and the speed from the last tick stays, so a call made mid-fall, as in
        // assertUsedWithin, carries on falling.
        client.player.setY(height);
        float pitch = client.player.getXRot();
        // landed counts ground ticks, not consecutive ones. From height 0 every tick is on the
        // ground, so the loop runs exactly 15 ticks.
        for (int tick = 1, landed = 0; landed < 15; tick++) {
            client.tick();
            for (String report : client.reports) {
                log.add(tick + " " + report);
            }
            // Clearing after each tick keeps every line tagged with the tick whose handlers
            // produced it.
            client.reports.clear();
            // Only changes are logged and each becomes the new baseline, so a pitch set and
            // restored within one tick leaves no line.
            if (client.player.getXRot() != pitch) {
                log.add(tick + " pitch " + (pitch = client.player.getXRot()));
            }
            landed += client.player.onGround() ? 1 : 0;
        }
        return log;
    }

    static int tickOf(List<String> log, String what) {
        // Takes the first line containing the text and throws NoSuchElementException when none
        // does; the tick is the number before the first space.
        String line = log.stream().filter(l -> l.contains(what)).findFirst().orElseThrow();
        return Integer.parseInt(line.substring(0, line.indexOf(' ')));
    }

    @Test
    void theEntrypointLoadedFromFabricModJsonDrivesTheModOnEachTick() {
        assertTrue(fall(client(OVERWORLD, 0, 0, Items.COBWEB), 30).toString().contains("useItem block.minecraft.cobweb"));
    }

    @Test
    void gTogglesOncePerPressAndFallsAreIgnoredWhileOff() {
        Minecraft client = client(OVERWORLD, 0, 0, Items.WATER_BUCKET);
        // With a screen open, holding G for a whole fall is expected to produce nothing.
        client.screen = new Screen();
        client.getWindow().keysDown.add(GLFW.GLFW_KEY_G);
        assertEquals(List.of(), fall(client, 0));
        client.screen = null;
        // G stays held for all 15 ticks after the screen closes, yet only tick 1 reports, so
        // holding the key toggles once.
        assertEquals(List.of("1 chat §b[Auto-MLG] §fStatus: §cDISABLED"), fall(client, 0));
        client.getWindow().keysDown.clear();
        // While disabled, a 30-block fall with a water bucket is expected to use nothing.
        assertEquals(List.of(), fall(client, 30));
        client.getWindow().keysDown.add(GLFW.GLFW_KEY_G);
        assertEquals(List.of("1 chat §b[Auto-MLG] §fStatus: §aENABLED"), fall(client, 0));
        client.getWindow().keysDown.clear();
    }

    @Test
    void savesAFallWithAHotbarItemThenScoopsAndRestoresSlotAndPitch() {
        // The bucket is in hotbar slot 3. The expected pitch steps 25 per tick and stops at 90.
        // The bucket is placed on the stone at y -1 under the feet and scooped 10 ticks later. The
        // slot and pitch go back to 0 on that same tick.
        List<String> log = fall(client(OVERWORLD, 0, 3, Items.WATER_BUCKET), 30);
        int d = tickOf(log, "send");
        int t = tickOf(log, "useItem") + 10;
        String floor = " BlockPos[x=0, y=-1, z=0]";
        assertEquals(List.of(d + SLOT + "3]", d + 1 + " pitch 25.0", d + 2 + " pitch 50.0", d + 3 + " pitch 75.0",
                d + 4 + " pitch 90.0", t - 10 + " useItemOn " + WATER + floor, t - 10 + " useItem " + WATER,
                t + " useItemOn " + WATER + floor, t + " useItem " + WATER, t + SLOT + "0]", t + " pitch 0.0"), log);
    }

    @Test
    void swapsAnItemFromTheMainInventoryIntoHotbarSlot8AndBack() {
        // Slot 12 is in the main inventory. The mod is expected to select hotbar slot 8 and swap
        // it with 12, even though 8 holds a bed.
        Minecraft client = client(OVERWORLD, 0, 12, Items.WATER_BUCKET, 8, Items.RED_BED);
        List<String> log = fall(client, 30);
        int d = tickOf(log, "send");
        int t = tickOf(log, "useItem");
        assertTrue(log.containsAll(List.of(d + SLOT + "8]", d + " click SWAP 12 8", t + " useItem " + WATER,
                t + 10 + " click SWAP 12 8", t + 10 + SLOT + "0]")), log::toString);
        // The swap back returns the bucket to slot 12, since using an item in the stub only
        // reports it.
        assertTrue(client.player.getInventory().getItem(12).is(Items.WATER_BUCKET));
        assertEquals(0, client.player.getInventory().getSelectedSlot());
    }

    @Test
    void choosesWaterPowderSnowCobwebHayBedPearlFromAnySlotAndNoWaterInTheNether() {
        Item[] best = {Items.WATER_BUCKET, Items.POWDER_SNOW_BUCKET, Items.COBWEB, Items.HAY_BLOCK, Items.RED_BED,
                Items.ENDER_PEARL};
        Minecraft client = client(OVERWORLD, 0);
        for (int i = 0; i < best.length; i++) {
            // Slots 35, 28, 21, 14, 7 and 0 get the items in order, so the best item sits furthest
            // from slot 0 and slot position cannot decide the choice.
            client.player.getInventory().setItem(35 - 7 * i, new ItemStack(best[i]));
        }
        for (int i = 0; i < best.length; i++) {
            assertTrue(fall(client, 30).toString().contains("useItem " + best[i].getDescriptionId()));
            // Each round removes the item just used, so the next round expects the next one in the
            // order.
            client.player.getInventory().setItem(35 - 7 * i, ItemStack.EMPTY);
        }
        assertEquals(List.of(), fall(client, 30));
        // In the nether the powder snow bucket in slot 1 is expected to win over the water bucket
        // in slot 0.
        client = client("minecraft:the_nether", 0, 0, Items.WATER_BUCKET, 1, Items.POWDER_SNOW_BUCKET);
        assertTrue(fall(client, 30).toString().contains("useItem item.minecraft.powder_snow_bucket"));
    }

    @Test
    void usesTheItemAtTheFirstTickWithinTheTriggerDistanceForThePing() {
        // Stepping the start height by 0.05 shifts where the feet are on each tick relative to the
        // trigger, which tests the boundary from many phases.
        for (double height = 20; height < 22; height += 0.05) {
            assertUsedWithin(height, Items.COBWEB, 0, 3.2, 1, 0.6);
            assertUsedWithin(height, Items.ENDER_PEARL, 0, 5.0, 1, 0.6 + 1.2);
            assertUsedWithin(height, Items.ENDER_PEARL, 250, 5.0, 6, 0.6 + 1.2);
        }
    }

    static void assertUsedWithin(double height, Item item, int ping, double least, int pingTicks, double margin) {
        Minecraft client = client(OVERWORLD, ping, 0, item);
        client.player.setY(height);
        boolean used;
        do {
            client.tick();
            // The trigger is the larger of the floor distance and the speed times ticks plus
            // margin. At a speed of 1.5 blocks per tick, the cobweb gets max(3.2, 1.5 + 0.6) =
            // 3.2. The pearl at 250 ms gets max(5.0, 1.5 * 6 + 1.8) = 10.8.
            double trigger = Math.max(least, Math.abs(client.player.getDeltaMovement().y) * pingTicks + margin);
            used = client.reports.contains("useItem " + item.getDescriptionId());
            // The item must be used on exactly the first tick whose feet height is within the
            // trigger: not on an earlier tick, and not later.
            assertEquals(client.player.getBoundingBox().minY <= trigger, used);
        } while (!used);
        // Lands the player and lets the mod finish whatever follows the use before the next height
        // builds a new client.
        fall(client, client.player.getBoundingBox().minY);
    }

    @Test
    void landingBeforeTheTriggerRestoresTheSlotWithNothingUsed() {
        // From height 3 the feet reach 0.31 after tick 9 and the clip lands them on the stone on
        // tick 10. The bucket swapped into slot 8 on tick 9 is therefore swapped back on tick 10
        // without being used.
        assertEquals(List.of("9" + SLOT + "8]", "9 click SWAP 12 8", "10 click SWAP 12 8", "10" + SLOT + "0]"),
                fall(client(OVERWORLD, 0, 12, Items.WATER_BUCKET), 3));
    }

    @Test
    void underWaterDeadOrFlyingAbortsWithNothingUsed() {
        for (int abort = 0; abort < 3; abort++) {
            Minecraft client = client(OVERWORLD, 0, 0, Items.COBWEB);
            // The water column fills blocks 0 to 11 at the player's x and z, so the eyes are in
            // water for the last part of the fall.
            for (int y = 0; y < 12 && abort == 0; y++) {
                client.level.blocks.put(new BlockPos(0, y, 0), Blocks.WATER);
            }
            client.player.health = abort == 1 ? 0 : 20;
            client.player.getAbilities().flying = abort == 2;
            assertFalse(fall(client, 30).toString().contains("useItem"), "abort " + abort);
            // Pitch is expected to end at 0 in all three cases.
            assertEquals(0, client.player.getXRot());
        }
    }

    @Test
    void scoopFindsWaterOrPowderSnowInThe3x3AroundTheFeet() {
        Minecraft client = client(OVERWORLD, 0, 0, Items.WATER_BUCKET);
        // Water two blocks west lies outside the 3x3 around the feet at (0, 0, 0), so the scoop is
        // expected to target the powder snow at (1, 0, 1).
        client.level.blocks.put(new BlockPos(-2, 0, 0), Blocks.WATER);
        client.level.blocks.put(new BlockPos(1, 0, 1), Blocks.POWDER_SNOW);
        assertTrue(fall(client, 30).stream().anyMatch(l -> l.endsWith(WATER + " BlockPos[x=1, y=0, z=1]")));
        client.level.blocks.clear();
        client.level.blocks.put(new BlockPos(0, 0, -1), Blocks.WATER);
        assertTrue(fall(client, 30).stream().anyMatch(l -> l.endsWith(WATER + " BlockPos[x=0, y=0, z=-1]")));
    }

    @Test
    void bedsOfAnyColourMatchByDescriptionIdAndAnEmptyBucketDoesNot() {
        // No Items field holds this bed, so only its description id can make it match.
        Item whiteBed = new Item("block.minecraft.white_bed");
        assertTrue(fall(client(OVERWORLD, 0, 0, whiteBed), 30).toString().contains("useItem block.minecraft.white_bed"));
        assertFalse(fall(client(OVERWORLD, 0, 0, new Item("item.minecraft.bucket")), 30).toString().contains("useItem"));
    }
}
