// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.network;

/** The Minecraft protocol a player speaks. */
public enum ProtocolVersion {
    UNKNOWN(-1),
    MINECRAFT_1_21(767);

    private final int protocol;

    ProtocolVersion(int protocol) {
        this.protocol = protocol;
    }

    public int getProtocol() {
        return protocol;
    }
}
