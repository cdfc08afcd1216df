/*
 * Reads a whole file into a byte array through Kotlin's FilesKt.readBytes.
 */
package welsara;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileUtils {
   private FileUtils() {
   }

   public static byte[] readBytes(File file) {
      return FilesKt.readBytes(file);
   }
}
