/*
 * Singleton Kotlin Function1 that turns an EntryTable into a MessageTemplate. format prefixes
 * strings[0] to the table's string form, unwraps it and appends strings[1] as a schema, and invoke
 * wraps that text with MessageTemplate.of.
 */
package welsara;

import kotlin.jvm.functions.Function1;

final class TextFormatter
implements Function1 {
    public static final TextFormatter INSTANCE;
    private static String[] strings;

    public final String format(EntryTable ref) {
        return MessageTemplate.appendSchema(MessageTemplate.unwrap(TextFormatter.strings[0] + ref), (CharSequence)TextFormatter.strings[1]);
    }

    @Override
    public Object invoke(Object input) {
        // Input must be an EntryTable, or the cast throws ClassCastException.
        return MessageTemplate.of(this.format((EntryTable)input));
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1037571853), StringDecoder.decode("", 1551143463)};
    }

    static {
        TextFormatter.initStrings();
        INSTANCE = new TextFormatter();
    }
}
