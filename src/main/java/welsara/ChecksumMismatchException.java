/*
 * Checked error naming a file together with its expected and actual checksums.
 */
package welsara;

import java.io.File;

public final class ChecksumMismatchException extends Exception {
   public ChecksumMismatchException(File file, String expected, String actual) {
      // The message reads as the file, a colon, then "expected != actual".
      super(file + ": " + expected + " != " + actual);
   }
}
