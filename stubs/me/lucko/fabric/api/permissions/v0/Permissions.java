// Stand-in for fabric-permissions-api's Permissions (not served): a player has every permission if the runner
// made them operator ("op <name>"), else none.
package me.lucko.fabric.api.permissions.v0;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import standin.FabricRunner;

public final class Permissions {
    private Permissions() {
    }

    /**
     * Ignores permission, unlike the real API.
     */
    public static CompletableFuture<Boolean> check(UUID uuid, String permission) {
        return CompletableFuture.completedFuture(FabricRunner.server().method_3760().isOp(uuid));
    }

    public static CompletableFuture<Boolean> check(GameProfile profile, String permission) {
        return check(profile.getId(), permission);
    }
}
