/*
 * A record pairing a channel name with raw bytes. toString gives the channel and the byte count,
 * such as "chan 12".
 */
package welsara;

import net.minecraft.class_8710;

public record PluginMessagePayload(String channel, byte[] data) implements class_8710 {
   @Override
   public String toString() {
      return this.channel + ' ' + this.data.length;
   }
}
