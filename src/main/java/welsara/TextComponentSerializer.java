/*
 * Gson adapter for Bungee TextComponent. Serializing writes the shared component fields through
 * the inherited BaseComponentSerializer.serialize, then adds the text under a key. Deserializing
 * sets the text from a key when it is present, then fills the shared fields. The Object-typed Gson
 * interface methods cast and forward to these two.
 */
package welsara;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.BaseComponentSerializer;

public class TextComponentSerializer extends BaseComponentSerializer implements JsonSerializer, JsonDeserializer {
   private static String[] strings;

   static {
      loadStrings();
   }

   /**
    * The CipherEngine argument is not stored.
    */
   public TextComponentSerializer(CipherEngine cipherEngine) {
   }

   public TextComponent deserializeText(JsonElement json, Type type, JsonDeserializationContext context) {
      TextComponent data = new TextComponent();
      JsonObject jsonObject = json.getAsJsonObject();
      JsonElement valueElement = jsonObject.get(strings[0]);
      // When the key is missing, the text stays at the value a new TextComponent starts with.
      if (valueElement != null) {
         data.setText(valueElement.getAsString());
      }

      this.deserialize(jsonObject, data, context);
      return data;
   }

   public JsonElement serializeText(TextComponent src, Type type, JsonSerializationContext context) {
      JsonObject jsonObject = new JsonObject();
      // The base fields go in first, and the text property is added afterwards.
      this.serialize(jsonObject, src, context);
      jsonObject.addProperty(strings[1], src.getText());
      return jsonObject;
   }

   public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
      // A source that is not a TextComponent fails here with ClassCastException.
      return this.serializeText((TextComponent) src, typeOfSrc, context);
   }

   public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      return this.deserializeText(json, typeOfT, context);
   }

   private static final void loadStrings() {
      strings = new String[]{StringDecoder.decode("", -1916228055), StringDecoder.decode("", -1573608930)};
   }
}
