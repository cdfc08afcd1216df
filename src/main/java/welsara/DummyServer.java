/*
 * Stands in for a BungeeCord Server that only carries a ServerInfo. getInfo returns the one given
 * to the constructor, isConnected is always false, and the disconnect and sendData calls do
 * nothing. The address, socket-address and unsafe lookups never return normally, because each one
 * ends in a thrown AbortException.
 */
package welsara;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Server;

public final class DummyServer implements Server {
      final ServerInfo info;

      public InetSocketAddress getAddress() {
         // Errors.throwNothing runs first; if it returns, the AbortException below still ends the
         // call.
         Errors.throwNothing();
         throw new AbortException();
      }

      public SocketAddress getSocketAddress() {
         Errors.throwNothing();
         throw new AbortException();
      }

      public void disconnect(String reason) {
      }

      public void disconnect(BaseComponent[] reason) {
      }

      public void disconnect(BaseComponent reason) {
      }

      public boolean isConnected() {
         return false;
      }

      public Unsafe unsafe() {
         Errors.throwNothing();
         throw new AbortException();
      }

      @Override
      public ServerInfo getInfo() {
         return this.info;
      }

      public void sendData(String channel, byte[] data) {
      }

      public DummyServer(ServerInfo info) {
         this.info = info;
      }
   }
