package welsara;

import org.json.simple.JSONObject;

public final class JsonObject2 extends JSONObject {
}
