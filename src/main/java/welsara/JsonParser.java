package welsara;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * json-simple's JSONParser under the name the compiled code calls it by (WebhookClient). Kotlin does not declare the
 * parser's checked ParseException, so it is thrown unchecked here.
 */
public final class JsonParser {
   private final JSONParser parser = new JSONParser();

   public Object parse(String text) {
      try {
         return this.parser.parse(text);
      } catch (ParseException e) {
         // Wrapped so callers need no throws clause; the ParseException is kept as the cause.
         throw new IllegalArgumentException(e);
      }
   }
}
