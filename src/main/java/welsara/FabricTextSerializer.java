/*
 * Turns a JSON text or a plain message into a component by passing the text to
 * class_2561.method_43470.
 */
package welsara;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.class_2561;

public final class FabricTextSerializer {
   public Object deserialize(CharSequence json) {
      JsonElement component = JsonParser.parseString(json.toString());
      // Only an object's text member survives: {"text":"hi","color":"red"} gives "hi", and a bare
      // JSON string gives its own value.
      return class_2561.method_43470(component.isJsonObject() ? component.getAsJsonObject().get("text").getAsString() : component.getAsString());
   }

   public Object toStyledComponent(String message) {
      return class_2561.method_43470(message);
   }
}
