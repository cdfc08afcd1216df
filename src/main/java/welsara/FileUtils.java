package welsara;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * The file functions that the compiled Kotlin code calls; each delegates to kotlin-stdlib's {@code FilesKt}.
 */
public final class FileUtils {
   private FileUtils() {
   }

   public static byte[] readBytes(File file) {
      return FilesKt.readBytes(file);
   }
}
