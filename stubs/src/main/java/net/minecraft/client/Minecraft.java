// Stand-in for Minecraft (see README).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;
    public final ClientLevel level;
    public final LocalPlayer player;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final Window window = new Window();
    public Screen screen;
    /** What the mod asked the game to do, in order. */
    public final List<String> reports = new ArrayList<>();

    /** A flat stone world in the dimension, with the player standing on it at the given ping. */
    public Minecraft(String dimension, int pingMs) {
        instance = this;
        level = new ClientLevel(dimension);
        player = new LocalPlayer(level);
        player.connection.playerInfos.put(player.getUUID(), new PlayerInfo(pingMs));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public ClientPacketListener getConnection() {
        return player.connection;
    }

    public void report(String what) {
        reports.add(what);
    }

    public void tick() {
        player.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
