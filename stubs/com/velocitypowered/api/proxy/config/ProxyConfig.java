// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.proxy.config;

import java.util.List;

/** The proxy's configuration, as far as used. */
public interface ProxyConfig {
    /** Server names in the order a joining player is tried on them. */
    List<String> getAttemptConnectionOrder();

    boolean isOnlineMode();
}
