/*
 * A ByteArrayOutputStream whose getBuffer returns the internal array itself, uncopied; only the
 * first size() bytes hold written data.
 */
package welsara;

import java.io.ByteArrayOutputStream;

final class ExposedByteStream extends ByteArrayOutputStream {
   public final byte[] getBuffer() {
      return this.buf;
   }
   
   public ExposedByteStream(final int size) {
      super(size);
   }
}
