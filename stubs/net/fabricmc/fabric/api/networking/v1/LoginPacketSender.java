// Stand-in for Fabric API's LoginPacketSender (not served); passed to QUERY_START listeners, nothing is called on it.
package net.fabricmc.fabric.api.networking.v1;

public interface LoginPacketSender {
}
