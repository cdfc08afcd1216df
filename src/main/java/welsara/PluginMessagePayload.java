package welsara;

import net.minecraft.class_8710;

/**
 * A plug-in message sent to a player: the channel and the raw bytes.
 */
public record PluginMessagePayload(String channel, byte[] data) implements class_8710 {
   @Override
   public String toString() {
      return this.channel + ' ' + this.data.length;
   }
}
