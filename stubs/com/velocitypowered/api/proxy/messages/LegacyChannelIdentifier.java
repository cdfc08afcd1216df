// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.proxy.messages;

/** A plugin-message channel named by a plain string. */
public final class LegacyChannelIdentifier implements ChannelIdentifier {
    private final String name;

    public LegacyChannelIdentifier(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return name;
    }
}
