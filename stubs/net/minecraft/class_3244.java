// Stand-in for the game's ServerPlayNetworkHandler (intermediary class_3244, not served): a player's connection
// while in game. A disconnect is a kick: printed as "[kick <player>] text", the player leaves.
package net.minecraft;

import java.net.SocketAddress;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    private final MinecraftServer server;
    private final class_2535 connection;
    private final class_3222 player;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        this.server = server;
        this.connection = connection;
        this.player = player;
    }

    /** [getConnectionAddress] */
    public SocketAddress method_48107() {
        return connection.method_10755();
    }

    /** [disconnect] */
    public void method_52396(class_2561 reason) {
        if (player.disconnected) {
            return;
        }
        server.print("[kick " + player.method_64396().method_9214() + "] " + reason.method_10851());
        server.method_3760().remove(player);
    }
}
