/*
 * Builds a JSON message from a text, a sender name and a list of chat-style entries, then posts it
 * over HTTP to the client's URL. The Announcer fills a client's content, sender name and entries
 * and calls send. Send writes the top-level fields, turns each entry into a JSON object through
 * buildEntry, and posts the result as UTF-8. All JSON keys and request values come from the keys
 * array, which the static initializer fills before any instance exists. Each client keeps one
 * payload object that every send fills again.
 */
package welsara;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class WebhookClient {

    /**
     * The one shared Announcer, built in the static block after keys is filled.
     */
    public static final @NotNull Announcer INSTANCE;

    // Characters that get a backslash in front of them when markdown is escaped
    private static final @NotNull Character[] markdownChars;

    /**
     * JSON field names and request values, read by index in send and buildEntry, so initKeys must
     * have run before either is used.
     */
    private static String[] keys;

    static {
        initKeys();
        INSTANCE = new Announcer(null);
        markdownChars = new Character[]{
                '_', '*', '`', '~', '#', '-'
        };
    }

    /**
     * The message body; it is the only text that send escapes, so markdown characters in it reach
     * the server with a backslash in front.
     */
    private String content;

    private String senderName;

    private String sender;

    private boolean enabled;

    /**
     * Starts as an empty list, so a send without setEntries posts an empty entry array.
     */
    private @NotNull List<ChatComponentBuilder> entries;

    /**
     * Reused across sends: each send overwrites the same keys, and anything a caller put in
     * through getPayload under another key stays and is posted too.
     */
    private final @NotNull JSONObject payload;

    private final String url;

    public WebhookClient(@NotNull String url) {
        this.url = url;
        this.entries = CollectionUtils.emptyList();
        this.payload = new JSONObject();
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setEntries(@NotNull List<ChatComponentBuilder> entries) {
        this.entries = entries;
    }

    public final @NotNull JSONObject getPayload() {
        return this.payload;
    }

    // With compat set the text is returned unchanged
    public final @Nullable String escapeMarkdown(@Nullable String text, boolean compat) {
        if (text == null) {
            return null;
        } else {
            String string = text;
            if (compat) {
                return string;
            } else {
                Character[] characters = markdownChars;

                // Each listed character is handled in turn, and the backslash is not in the list,
                // so backslashes added for an earlier character are never escaped again; for
                // example "a_b*c" becomes "a\_b\*c".
                for (char c : characters) {
                    // The replace runs only when the character occurs, so text containing none of
                    // them comes back as the same string.
                    if (StringUtils.contains((CharSequence) string, c, false, 2, null)) {
                        string = StringUtils.replace(string, String.valueOf(c), '\\' + String.valueOf(c), false, 4, null);
                    }
                }

                return string;
            }
        }
    }

    public final void send() throws IOException {
        // Nothing in this class assigns sender or enabled, so they are posted as null and false.
        this.payload.put(keys[0], this.escapeMarkdown(this.content, false));
        this.payload.put(keys[1], this.senderName);
        this.payload.put(keys[2], this.sender);
        this.payload.put(keys[3], this.enabled);
        List<JSONObject> builtEntries = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(this.entries, 10));
        for (ChatComponentBuilder component : this.entries) {
            builtEntries.add(this.buildEntry(component));
        }
        Object entriesJson;
        try {
            // The built entries are serialized and parsed back, so the payload holds the parser's
            // result rather than the list itself; if parsing throws, the serialized text goes to
            // standard error before the error is rethrown.
            entriesJson = new JsonParser().parse(JSONArray.toJSONString(builtEntries));
        } catch (Throwable e) {
            System.err.println(JSONArray.toJSONString(builtEntries));
            throw e;
        }
        this.payload.put(keys[4], entriesJson);
        URLConnection connection = URI.create(this.url).toURL().openConnection();
        Intrinsics.checkNotNullExpressionValue(connection, keys[5]);
        // The cast needs a URL whose connection is an HttpURLConnection; any other scheme fails
        // here with a ClassCastException before anything is sent.
        HttpURLConnection httpsConn = (HttpURLConnection) connection;
        httpsConn.addRequestProperty(keys[6], keys[7]);
        httpsConn.addRequestProperty(keys[8], keys[9] + VersionInfo.getVersion() + ')');
        // Both timeouts are in milliseconds: 80000 gives 80 seconds to connect and 80 seconds for
        // each read.
        httpsConn.setConnectTimeout(80000);
        httpsConn.setReadTimeout(80000);
        httpsConn.setDoOutput(true);
        httpsConn.setRequestMethod(keys[10]);
        try {
            OutputStream outputStream = httpsConn.getOutputStream();
            Throwable failure = null;
            try {
                Intrinsics.checkNotNull(outputStream);
                outputStream.write(this.payload.toString().getBytes(Charsets.UTF_8));
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                // ResourceCloser receives the write failure, if any, so closing the stream does
                // not hide that error.
                ResourceCloser.closeSuppressed(outputStream, failure);
            }
        } catch (Throwable e) {
            // Even after a failure the response stream is opened and closed and the connection
            // dropped; if this cleanup itself throws, the wrapping RuntimeException escapes
            // instead of the first error.
            try {
                httpsConn.getInputStream().close();
                httpsConn.disconnect();
            } catch (Throwable closeError) {
                throw new RuntimeException(closeError);
            }
            throw e;
        }
        // Opening the input stream makes HttpURLConnection finish the exchange and read the
        // response; for an error status it throws IOException, so a rejected post reaches the
        // caller from here.
        httpsConn.getInputStream().close();
        httpsConn.disconnect();
    }

    private final JSONObject buildEntry(ChatComponentBuilder component) {
        JSONObject entry = new JSONObject();
        // Text and link use compat mode, so unlike the message body they are copied without
        // escaping.
        entry.put(keys[23], this.escapeMarkdown(component.getText(), true));
        entry.put(keys[24], this.escapeMarkdown(component.getUrl(), true));
        String hoverText = component.getHoverText();
        if (hoverText == null) {
            // A missing hover text is replaced by the keys[26] value, so this field is always
            // present in the entry.
            hoverText = keys[26];
        }
        entry.put(keys[25], hoverText);

        StringPair clickEvent = component.getClickEvent();
        ChatHover hoverEvent = component.getHoverEvent();
        String insertion = component.getInsertion();
        ChatFont font = component.getFont();
        List<ResolvedName> children = component.getChildren();
        int color = component.getColor();

        // The click, hover, font and insertion objects are added only when set, while the color is
        // always added, 0 included.
        if (clickEvent != null) {
            JSONObject clickEventJson = new JSONObject();
            clickEventJson.put(keys[27], clickEvent.getFirst());
            clickEventJson.put(keys[28], clickEvent.getSecond());
            entry.put(keys[29], clickEventJson);
        }

        if (hoverEvent != null) {
            JSONObject hoverEventJson = new JSONObject();
            hoverEventJson.put(keys[30], hoverEvent.getValue());
            entry.put(keys[31], hoverEventJson);
        }

        if (font != null) {
            JSONObject fontJson = new JSONObject();
            fontJson.put(keys[32], font.getName());
            fontJson.put(keys[33], font.getSize());
            fontJson.put(keys[34], font.getStyle());
            entry.put(keys[35], fontJson);
        }

        if (insertion != null) {
            JSONObject insertionJson = new JSONObject();
            insertionJson.put(keys[36], insertion);
            entry.put(keys[37], insertionJson);
        }

        entry.put(keys[38], Integer.valueOf(color));
        // Children go through the same serialize-and-parse step as the top-level entries; an empty
        // child list still yields an empty array under keys[39].
        List<JSONObject> childEntries = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(children, 10));
        for (ResolvedName child : children) {
            JSONObject childJson = new JSONObject();
            childJson.put(keys[40], child.getName());
            childJson.put(keys[41], child.getValue());
            childJson.put(keys[42], child.isEnabled());
            childEntries.add(childJson);
        }
        Object childrenJson;
        try {
            childrenJson = new JsonParser().parse(JSONArray.toJSONString(childEntries));
        } catch (Throwable e) {
            System.err.println(JSONArray.toJSONString(childEntries));
            throw e;
        }
        entry.put(keys[39], childrenJson);
        return entry;
    }

    /**
     * The webhook companion: fills a client from the notice's texts and posts it.
     */
    public static final class Announcer {
        /**
         * The argument is ignored.
         */
        public Announcer(UtilityMarker marker) {
        }

        // Posts the notice: the header as the message, one entry with the title, the details and the footer; the
        // server's name as the sender. The last argument is not used.
        public final void send(@NotNull DatabaseConnection connection, @NotNull WebhookClient client, @NotNull CharSequence header, @NotNull CharSequence details, @NotNull CharSequence footer, @NotNull String title, @Nullable Object marker) throws IOException {
            // Only content, sender name and entries are set on the given client, so everything
            // else on it, including a payload filled by an earlier send, carries over.
            client.content = header.toString();
            client.senderName = connection.getStats().getServerName();
            ChatComponentBuilder entry = new ChatComponentBuilder(title, null, details.toString(), 0, null, footer.toString(), null, null, null, 264, null);
            // The list holds just this entry and replaces any entries the client had before.
            client.setEntries(CollectionUtils.listOf(entry));
            client.send();
        }

        // The text with its placeholders filled in.
        @NotNull
        public final CharSequence format(@NotNull DatabaseConnection connection, @NotNull CharSequence text) {
            return connection.format(text);
        }
    }

    private static final void initKeys() {
        // The element order here must match the indices used in send and buildEntry; inserting or
        // removing an element shifts every later key.
        keys = new String[]{StringDecoder.decode("", 1823114294), StringDecoder.decode("", 1121731274), StringDecoder.decode("", 642896273), StringDecoder.decode("", 1919914520), StringDecoder.decode("", -1853825352), StringDecoder.decode("", 587773996), StringDecoder.decode("", -654291019), StringDecoder.decode("", 706498101), StringDecoder.decode("", 2014940664), StringDecoder.decode("", -1001898669), StringDecoder.decode("", 14492468), StringDecoder.decode("", 365931752), StringDecoder.decode("", 1468200289), StringDecoder.decode("", 1985490984), StringDecoder.decode("", -350126933), StringDecoder.decode("", -1691795530), StringDecoder.decode("", -275768183), StringDecoder.decode("", 498230902), StringDecoder.decode("", -1823007640), StringDecoder.decode("", -1180927910), StringDecoder.decode("", 1551233270), StringDecoder.decode("", -1878036614), StringDecoder.decode("", 787528584), StringDecoder.decode("", 1979420214), StringDecoder.decode("", -1074540326), StringDecoder.decode("", -2040723500), StringDecoder.decode("", -1678517098), StringDecoder.decode("", 1779379165), StringDecoder.decode("", -142207551), StringDecoder.decode("", -940560867), StringDecoder.decode("", 841024307), StringDecoder.decode("", 817713819), StringDecoder.decode("", -1714105919), StringDecoder.decode("", 1685046577), StringDecoder.decode("", 1138216082), StringDecoder.decode("", 2146450426), StringDecoder.decode("", 245075476), StringDecoder.decode("", -261971957), StringDecoder.decode("", -1386102612), StringDecoder.decode("", -756410782), StringDecoder.decode("", -588454408), StringDecoder.decode("", -298863149), StringDecoder.decode("", -879786811)};
    }
}
