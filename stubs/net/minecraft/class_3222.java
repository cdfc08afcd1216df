// Stand-in for the game's ServerPlayerEntity (intermediary class_3222, not served): an online player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 {
    private final MinecraftServer server;
    private final GameProfile profile;
    private final class_2168 source;
    volatile boolean disconnected;
    /** [networkHandler] */
    public class_3244 field_13987;

    public class_3222(MinecraftServer server, GameProfile profile, class_2535 connection) {
        this.server = server;
        this.profile = profile;
        this.source = new class_2168(server, profile.getName(), this);
        this.field_13987 = new class_3244(server, connection, this);
    }

    /** [getCommandSource] always the same source object for this player. */
    public class_2168 method_64396() {
        return source;
    }

    /** [getUuid] */
    public java.util.UUID method_5667() {
        return profile.getId();
    }

    /** [isDisconnected] */
    public boolean method_14239() {
        return disconnected;
    }

    /** Used by the other stand-ins. */
    public MinecraftServer server() {
        return server;
    }
}
