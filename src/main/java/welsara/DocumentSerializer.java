/*
 * Gson serializer for ParseResult values that writes only the wrapped data object, handing it back
 * to the context so Gson's usual rules and any other adapters apply to its contents.
 */
package welsara;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class DocumentSerializer implements JsonSerializer {
    DocumentSerializer(JsonFormat owner) {
        this.owner = owner;
    }

    final JsonFormat owner;

    public JsonElement toJsonElement(ParseResult document, Type type, JsonSerializationContext ctx) {
        return ctx.serialize(document.data);
    }

    @Override
    public JsonElement serialize(Object s, Type t, JsonSerializationContext ctx) {
        return toJsonElement((ParseResult)s, t, ctx);
    }
}
