/*
 * Converts text into BungeeCord chat component arrays, either from legacy colour-coded text or
 * from JSON through ComponentSerializer, turning each input into a String first.
 */
package welsara;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

public class ChatComponents {

    public static BaseComponent[] fromLegacyText(CharSequence text) {
        return TextComponent.fromLegacyText(text.toString());
    }

    public static BaseComponent[] fromJson(CharSequence json) {
        BaseComponent[] message;

        message = ComponentSerializer.parse(json.toString());

        return message;
    }

}
