package welsara;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class UuidBytes {
   @NotNull
   public static final byte[] toBytes(@NotNull UUID $this$toBytes) {
      byte[] data = new byte[16];
      ByteBuffer buffer = ByteBuffer.wrap(data);
      buffer.putLong($this$toBytes.getMostSignificantBits());
      buffer.putLong($this$toBytes.getLeastSignificantBits());
      return buffer.array();
   }

   @NotNull
   public static final UUID fromBytes(@NotNull byte[] $this$toUuid) {
      if(!($this$toUuid.length == 16)) {
         Integer length = Integer.valueOf($this$toUuid.length);
         String message = length.toString();
         throw new IllegalArgumentException(message);
      } else {
         ByteBuffer buffer = ByteBuffer.wrap($this$toUuid);
         long high = buffer.getLong();
         long low = buffer.getLong();
         return new UUID(high, low);
      }
   }
}
