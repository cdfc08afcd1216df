package welsara;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * WelsaRaPlugin's companion (WelsaRaPlugin.Companion): the download and the checksum DependencyDownloader uses.
 */
public final class UpdateChecker {
   UpdateChecker() {
   }

   // Default-arguments form of downloadFile(path, url, name, x): copies what the address gives into the file at path.
   // No line says what the name and the fourth argument did, so they are not used.
   public static void downloadFile(UpdateChecker companion, String path, String url, String name, Object x, int mask, Object marker) throws IOException {
      // Overwrites any existing file, and the stream closes even when the copy fails.
      try (InputStream in = new URL(url).openStream()) {
         Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
      }
   }

   // The bytes' checksum as lower-case hex; no line names the algorithm, so it is SHA-256.
   public String hashBytes(byte[] bytes) throws NoSuchAlgorithmException {
      // HexFormat.of() writes lower-case hex, two digits per byte, so a 32-byte digest becomes 64
      // characters.
      return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
   }
}
