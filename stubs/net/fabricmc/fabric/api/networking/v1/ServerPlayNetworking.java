// Stand-in for Fabric API's ServerPlayNetworking (not served): a payload sent to a player is printed and recorded
// as "[plugin message <player>] <payload.toString()>".
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /**
     * Unlike here, the real method sends the payload to the client.
     */
    public static void send(class_3222 player, class_8710 payload) {
        player.server().print("[plugin message " + player.method_64396().method_9214() + "] " + payload);
    }
}
