package welsara;

import java.util.List;

import org.json.simple.JSONArray;

public final class JsonArray {
   private JsonArray() {
   }

   public static String fromList(List list) {
      return JSONArray.toJSONString(list);
   }
}
