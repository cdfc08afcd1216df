/*
 * Converts a UUID to and from its 16-byte form: the most significant 64 bits come first, then the
 * least, both big-endian as ByteBuffer writes by default.
 */
package welsara;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class UuidBytes {
   @NotNull
   public static final byte[] toBytes(@NotNull UUID uuid) {
      byte[] data = new byte[16];
      ByteBuffer buffer = ByteBuffer.wrap(data);
      buffer.putLong(uuid.getMostSignificantBits());
      buffer.putLong(uuid.getLeastSignificantBits());
      return buffer.array();
   }

   @NotNull
   public static final UUID fromBytes(@NotNull byte[] bytes) {
      // Any other length is rejected with the length alone as the message; for example, a 15-byte
      // array gives "15".
      if(!(bytes.length == 16)) {
         Integer length = Integer.valueOf(bytes.length);
         String message = length.toString();
         throw new IllegalArgumentException(message);
      } else {
         ByteBuffer buffer = ByteBuffer.wrap(bytes);
         long high = buffer.getLong();
         long low = buffer.getLong();
         return new UUID(high, low);
      }
   }
}
