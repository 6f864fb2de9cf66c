// Stand-in for the game's start and the Fabric loader (see README).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

/** Arguments: height pingMs overworld|the_nether slot=item... [g...], e.g. 30 120 overworld 12=water_bucket. */
public class Main {
    /**
     * Unlike the game's main, which starts the client, this runs one scripted fall and prints a
     * line per tick.
     */
    public static void main(String[] args) throws Exception {
        loadClientMods();
        Minecraft client = new Minecraft("minecraft:" + args[2], Integer.parseInt(args[1]));
        int tick = 0;
        for (int i = 3; i < args.length; i++) {
            String[] slotItem = args[i].split("=");
            if (args[i].equals("g")) {
                // Held for two ticks, then released, while the player stands on the floor.
                for (int t = 0; t < 3; t++) {
                    client.getWindow().keysDown.clear();
                    if (t < 2) client.getWindow().keysDown.add(GLFW.GLFW_KEY_G);
                    step(client, ++tick);
                }
            } else {
                Item item = (Item) Items.class.getField(slotItem[1].toUpperCase()).get(null);
                client.player.getInventory().setItem(Integer.parseInt(slotItem[0]), new ItemStack(item));
            }
        }
        client.player.setY(Double.parseDouble(args[0]));
        for (int landed = 0; landed <= 15; landed += client.player.onGround() ? 1 : 0) {
            step(client, ++tick);
        }
    }

    /** As the loader does: creates each client entrypoint named in fabric.mod.json and initializes it. */
    public static void loadClientMods() throws Exception {
        // Only client entrypoints run here; the Fabric loader also runs main entrypoints first.
        try (Reader json = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), "UTF-8")) {
            for (JsonElement name : JsonParser.parseReader(json).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance())
                        .onInitializeClient();
            }
        }
    }

    private static void step(Minecraft client, int tick) {
        client.tick();
        LocalPlayer p = client.player;
        int slot = p.getInventory().getSelectedSlot();
        System.out.printf("tick %3d  y %6.2f  vy %5.2f  fall %5.2f  pitch %4.1f  slot %d  %s%n", tick, p.getBoundingBox().minY,
                p.getDeltaMovement().y, p.fallDistance, p.getXRot(), slot, p.getInventory().getItem(slot).getItem().getDescriptionId());
        client.reports.forEach(report -> System.out.println("    " + report));
        client.reports.clear();
    }
}
