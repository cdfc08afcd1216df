package welsara;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a message as a text component for clients of one {@link TextMode}. A plain text component is written the
 * same way in both forms (they differ only in the names of click and hover events, which these messages don't carry).
 */
public final class CipherEngine {
   private final TextMode mode;

   private CipherEngine(TextMode mode) {
      this.mode = mode;
   }

   public static CipherEngine forMode(TextMode mode) {
      return new CipherEngine(mode);
   }

   public String apply(byte[] message) {
      JsonObject component = new JsonObject();
      component.addProperty("text", new String(message, StandardCharsets.UTF_8));
      return component.toString();
   }
}
