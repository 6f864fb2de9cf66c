/*
 * Runs the auto-landing logic once per client tick and turns each fresh press of G, seen only
 * while no screen is open, into one toggle of that logic.
 */
package name.modid.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.lwjgl.glfw.GLFW;

public class AutoMlgClient implements ClientModInitializer {
    private static boolean wasKeyDown = false;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Toggle keybind: G key
            if (client.getWindow() != null) {
                // G typed into an open screen, such as the chat, does not count.
                boolean isDown = client.screen == null && InputConstants.isKeyDown(client.getWindow(), GLFW.GLFW_KEY_G);
                // Edge detection: G held across many ticks toggles only once, on the tick it goes
                // from up to down.
                if (isDown && !wasKeyDown) {
                    AutoMlgLogic.toggle();
                }
                wasKeyDown = isDown;
            }

            // Runs on every tick, even while disabled or with a screen open, because onTick
            // handles those cases itself.
            AutoMlgLogic.onTick(client);
        });
    }
}
