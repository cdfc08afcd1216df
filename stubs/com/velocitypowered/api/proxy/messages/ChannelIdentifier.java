// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.proxy.messages;

/** Names a plugin-message channel. */
public interface ChannelIdentifier {
    String getId();
}
