package welsara;

import org.json.simple.JSONObject;

/**
 * The JSON object of the webhook payload (WebhookClient) under the name the compiled code gives json-simple's
 * JSONObject: put(key, value), and toString() as JSON text.
 */
public final class JsonObject2 extends JSONObject {
}
