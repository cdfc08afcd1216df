// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.event.proxy;

/** Fired once when the proxy stops. */
public final class ProxyShutdownEvent {
}
