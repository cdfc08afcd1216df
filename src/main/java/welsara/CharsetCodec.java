package welsara;

import java.nio.charset.StandardCharsets;

public final class CharsetCodec {
   private CharsetCodec() {
   }

   public static byte[] toBytes(String message) {
      return message.getBytes(StandardCharsets.UTF_8);
   }
}
