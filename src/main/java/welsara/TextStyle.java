/*
 * An immutable bundle of text style settings that can point at a parent style.
 */
package welsara;

import java.awt.Color;

public final class TextStyle {
	/**
	 * Another style this one is attached to; null when it stands alone.
	 */
	private final TextStyle parent;
	private final Color color;
	private final String prefix;
	/**
	 * The five format flags are boxed, so each can be null as well as true or false.
	 */
	private final Boolean bold;
	private final Boolean italic;
	private final Boolean underlined;
	private final Boolean strikethrough;
	private final Boolean obfuscated;

	public TextStyle(TextStyle parent, Color color, String prefix, Boolean bold, Boolean italic, Boolean underlined,
			Boolean strikethrough, Boolean obfuscated) {
		this.parent = parent;
		this.color = color;
		this.prefix = prefix;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.strikethrough = strikethrough;
		this.obfuscated = obfuscated;
	}
}
