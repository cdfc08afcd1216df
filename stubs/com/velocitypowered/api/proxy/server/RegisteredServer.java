// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.proxy.server;

/** A server the proxy can send players to. */
public interface RegisteredServer {
    ServerInfo getServerInfo();
}
