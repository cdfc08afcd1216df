/*
 * Turns text written with legacy section-sign colour and format codes into an Adventure component.
 */
package welsara;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public final class TextComponents {
   private TextComponents() {
   }

   /**
    * Each call fetches the shared legacy serializer, so an input holding no section-sign codes
    * becomes a plain text component.
    */
   public static Component toComponent(String text) {
      return LegacyComponentSerializer.legacySection().deserialize(text);
   }
}
