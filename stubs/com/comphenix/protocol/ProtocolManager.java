// Stand-in for the ProtocolLib API (com.comphenix.protocol), which no registry serves: only what the plug-in calls. No packets flow in the stand-in.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;
import org.bukkit.entity.Player;

public interface ProtocolManager {
    void addPacketListener(PacketListener listener);

    void removePacketListener(PacketListener listener);

    int getProtocolVersion(Player player);
}
