// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.proxy.server.ServerInfo;

/** A player's connection to one server. */
public interface ServerConnection {
    ServerInfo getServerInfo();
}
