// Stand-in for the ProtocolLib API (com.comphenix.protocol), which no registry serves: only what the plug-in calls. No packets flow in the stand-in.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.utility.MinecraftProtocolVersion;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.entity.Player;

public final class ProtocolLibrary {
    private static final ProtocolManager MANAGER = new ProtocolManager() {
        private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addPacketListener(PacketListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removePacketListener(PacketListener listener) {
            listeners.remove(listener);
        }

        /** Stand-in clients speak the server's protocol. */
        @Override
        public int getProtocolVersion(Player player) {
            // Every player gets the server's version here; ProtocolLib reports each client's own.
            return MinecraftProtocolVersion.getCurrentVersion();
        }
    };

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }
}
