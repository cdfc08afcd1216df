/*
 * Stores ParseResult documents as pretty-printed JSON that keeps null values, and reads JSON back
 * into an insertion-ordered map wrapped in a new ParseResult together with the optional extra
 * result.
 */
package welsara;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonFormat extends StorageFormat {
    private final Gson gson = new GsonBuilder()
        .serializeNulls()
        .setPrettyPrinting()
        .registerTypeAdapter(ParseResult.class, new DocumentSerializer(this))
        .create();

    @Override
    public void write(ParseResult q, Writer w) {
        gson.toJson(q.data, w);
    }

    @Override
    public ParseResult read(Reader r) {
        return read(r,null);
    }

    @Override
    public ParseResult read(Reader r, ParseResult extra) {
        Map m = gson.fromJson(r, LinkedHashMap.class);
        // Gson yields null for an empty input, so an empty map is used instead and callers still
        // get a document they can read.
        if(m == null)
            m = new LinkedHashMap();
        return new ParseResult(m, extra);
    }
}
