package welsara;

import java.io.File;

/**
 * Thrown when a downloaded file's checksum is not the one expected.
 */
public final class ChecksumMismatchException extends Exception {
   public ChecksumMismatchException(File file, String expected, String actual) {
      super(file + ": " + expected + " != " + actual);
   }
}
