/*
 * Turns a CharSequence into BungeeCord chat components by parsing legacy formatting codes.
 */
package welsara;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

public class TextSplitter {

    public static BaseComponent[] fromLegacyText(CharSequence text) {
        return TextComponent.fromLegacyText(text.toString());
    }
}
