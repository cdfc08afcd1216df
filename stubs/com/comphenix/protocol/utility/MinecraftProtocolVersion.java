// Stand-in for the ProtocolLib API (com.comphenix.protocol), which no registry serves: only what the plug-in calls. No packets flow in the stand-in.
package com.comphenix.protocol.utility;

public final class MinecraftProtocolVersion {
    /** The protocol of the stand-in server's game version (1.21.4). */
    public static final int CURRENT = 769;

    private MinecraftProtocolVersion() {
    }

    public static int getCurrentVersion() {
        // Fixed here; ProtocolLib derives it from the running server.
        return CURRENT;
    }
}
