/*
 * Turns message bytes, read as UTF-8, into a JSON chat component with a single text property. The
 * stored mode does not affect the output.
 */
package welsara;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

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
