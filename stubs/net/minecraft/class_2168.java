// Stand-in for the game's ServerCommandSource (intermediary class_2168, not served): who runs a command, the
// console (permission level 4) or a player (level 4 if the runner made them operator, else 0).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final String name;
    private final class_3222 player;

    public class_2168(MinecraftServer server, String name, class_3222 player) {
        this.server = server;
        this.name = name;
        this.player = player;
    }

    /** [getName] */
    public String method_9214() {
        return name;
    }

    /** [isExecutedByPlayer] */
    public boolean method_43737() {
        return player != null;
    }

    /** [hasPermissionLevel] */
    public boolean method_9259(int level) {
        int own = player == null || server.method_3760().isOp(player.method_5667()) ? 4 : 0;
        return own >= level;
    }

    /** [getPlayer] null for the console. */
    public class_3222 method_44023() {
        return player;
    }

    /** [sendMessage] printed as "[console] text" or "[message <player>] text". */
    public void method_45068(class_2561 message) {
        server.print((player == null ? "[console] " : "[message " + name + "] ") + message.method_10851());
    }
}
