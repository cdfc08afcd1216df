package welsara;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SettingsAdapter extends AbstractAdapter implements JsonSerializer, JsonDeserializer {
   private static String[] strings;

   static {
      loadStrings();
   }

   public SettingsAdapter(CipherEngine cipherEngine) {
      super(cipherEngine);
   }

   public SettingsData parseSettings(JsonElement json, Type type, JsonDeserializationContext context) {
      SettingsData data = new SettingsData();
      JsonObject jsonObject = json.getAsJsonObject();
      JsonElement valueElement = jsonObject.get(strings[0]);
      if (valueElement != null) {
         data.setPrimaryValue(valueElement.getAsString());
      }

      this.readFields(jsonObject, data, context);
      return data;
   }

   public JsonElement serializeSettings(SettingsData src, Type type, JsonSerializationContext context) {
      JsonObject jsonObject = new JsonObject();
      this.writeFields(jsonObject, src, context);
      jsonObject.addProperty(strings[1], src.getExportValue());
      return jsonObject;
   }

   public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
      return this.serializeSettings((SettingsData) src, typeOfSrc, context);
   }

   public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      return this.parseSettings(json, typeOfT, context);
   }

   private static final void loadStrings() {
      strings = new String[]{StringDecoder.decode("", -1916228055), StringDecoder.decode("", -1573608930)};
   }
}
