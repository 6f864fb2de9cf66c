// Stand-in for Minecraft (see README).
package net.minecraft.client.multiplayer;

public class PlayerInfo {
    /**
     * Never updated, unlike Minecraft's.
     */
    private final int latency;

    public PlayerInfo(int latency) {
        this.latency = latency;
    }

    public int getLatency() {
        return latency;
    }
}
