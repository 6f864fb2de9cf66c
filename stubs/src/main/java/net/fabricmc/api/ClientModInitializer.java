// Stand-in for the Fabric loader (see README).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
