// Stand-in for Minecraft (see README).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    public final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfos.get(id);
    }

    /**
     * Logged only, never sent to a server.
     */
    public void send(Packet packet) {
        Minecraft.getInstance().report("send " + packet);
    }
}
