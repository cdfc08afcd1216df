package welsara;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

public class TextSplitter {

    public static BaseComponent[] splitArgs(CharSequence exitCode) {
        return TextComponent.fromLegacyText(exitCode.toString());
    }
}
