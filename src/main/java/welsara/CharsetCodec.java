package welsara;

import java.nio.charset.StandardCharsets;

/**
 * Turns a message into the bytes that a {@link CipherEngine} encodes.
 */
public final class CharsetCodec {
   private CharsetCodec() {
   }

   public static byte[] toBytes(String message) {
      return message.getBytes(StandardCharsets.UTF_8);
   }
}
