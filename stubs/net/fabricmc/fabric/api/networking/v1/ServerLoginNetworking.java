// Stand-in for Fabric API's ServerLoginNetworking (not served): the login synchronizer that delays a login
// until the futures handed to waitFor() are done.
package net.fabricmc.fabric.api.networking.v1;

import java.util.concurrent.Future;

public final class ServerLoginNetworking {
    private ServerLoginNetworking() {
    }

    @FunctionalInterface
    public interface LoginSynchronizer {
        void waitFor(Future<?> future);
    }
}
