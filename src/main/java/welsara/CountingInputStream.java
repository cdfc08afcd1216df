/*
 * Abstract byte stream that keeps a running count of bytes read, which subclasses raise through
 * countRead from their own bulk read, and that hands out archive entries through openStream.
 */
package welsara;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveEntry;

public abstract class CountingInputStream extends InputStream {
   private final byte[] singleByte = new byte[1];
   private static final int byteMask = 255;
   private long count = 0L;

   public abstract ArchiveEntry openStream() throws IOException;

   public int read() throws IOException {
      // Masking with 255 turns a 0xFF byte into 255 so it is not taken for the -1 end signal;
      // subclasses must override the three-argument read, since InputStream's default one calls
      // back into this method.
      return this.read(this.singleByte, 0, 1) == -1?-1:this.singleByte[0] & byteMask;
   }

   protected void countRead(int bytesRead) {
      this.addCount((long)bytesRead);
   }

   protected void addCount(long value) {
      // A -1 end-of-stream result is skipped so it never lowers the total, while unCount subtracts
      // any value it is given.
      if(value != -1L) {
         this.count = this.count + value;
      }
   }

   protected void unCount(long value) {
      this.count = this.count - value;
   }

   public long getCount() {
      return this.count;
   }
}
