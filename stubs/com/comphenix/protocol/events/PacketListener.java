// Stand-in for the ProtocolLib API (com.comphenix.protocol), which no registry serves: only what the plug-in calls. No packets flow in the stand-in.
package com.comphenix.protocol.events;

/**
 * Empty here; ProtocolLib's interface declares the packet callbacks.
 */
public interface PacketListener {
}
