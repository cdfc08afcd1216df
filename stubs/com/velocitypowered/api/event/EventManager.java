// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.event;

import java.util.concurrent.CompletableFuture;

/** Calls the @Subscribe methods of registered listeners. */
public interface EventManager {
    void register(Object plugin, Object listener);

    void unregisterListener(Object plugin, Object listener);

    <E> CompletableFuture<E> fire(E event);
}
