// Stand-in for the game's server login network handler (intermediary class_3248, not served). At run time the
// mixin welsara.mixin.AccessLoginData makes the real class implement it; the stand-in implements it itself.
// A disconnect denies the login: printed as "[disconnect <name>] text".
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

import welsara.mixin.AccessLoginData;

public class class_3248 implements AccessLoginData {
    private final MinecraftServer server;
    private final GameProfile field_45029;
    private final class_2535 field_14158;
    private volatile class_2561 disconnectReason;

    public class_3248(MinecraftServer server, GameProfile profile, class_2535 connection) {
        this.server = server;
        this.field_45029 = profile;
        this.field_14158 = connection;
    }

    /** [disconnect] */
    public synchronized void method_14380(class_2561 reason) {
        if (disconnectReason != null) {
            return;
        }
        disconnectReason = reason;
        server.print("[disconnect " + field_45029.getName() + "] " + reason.method_10851());
    }

    @Override
    public GameProfile getProfile() {
        return field_45029;
    }

    @Override
    public class_2535 getConnection() {
        return field_14158;
    }

    /** Used by the runner: the reason given to method_14380, or null. */
    public class_2561 disconnectReason() {
        return disconnectReason;
    }
}
