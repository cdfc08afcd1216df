package welsara;

import java.util.List;

import org.json.simple.JSONArray;

/**
 * json-simple's JSONArray under the name the compiled code calls it by (WebhookClient).
 */
public final class JsonArray {
   private JsonArray() {
   }

   // The list as JSON text.
   public static String fromList(List list) {
      return JSONArray.toJSONString(list);
   }
}
