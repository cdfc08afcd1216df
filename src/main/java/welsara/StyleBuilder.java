/*
 * Collects optional style settings through chained setters, each storing its argument and
 * returning this builder; build then passes all eight fields in a fixed order to a new TextStyle.
 * Unset fields stay null, the Boolean flags included, so TextStyle receives null rather than false
 * for them. Setters may be called in any order or repeated, and the last value wins.
 */
package welsara;

import java.awt.Color;

public final class StyleBuilder {

	private TextStyle parent;
	private Color color;
	private String prefix;
	private Boolean bold;
	private Boolean italic;
	private Boolean underlined;
	private Boolean strikethrough;
	private Boolean obfuscated;

	public StyleBuilder setParent(TextStyle parent) {
		this.parent = parent;
		return this;
	}

	public StyleBuilder setColor(Color color) {
		this.color = color;
		return this;
	}

	public StyleBuilder setPrefix(String prefix) {
		this.prefix = prefix;
		return this;
	}

	public StyleBuilder setBold(Boolean bold) {
		this.bold = bold;
		return this;
	}

	public StyleBuilder setItalic(Boolean italic) {
		this.italic = italic;
		return this;
	}

	public StyleBuilder setUnderlined(Boolean underlined) {
		this.underlined = underlined;
		return this;
	}

	public StyleBuilder setStrikethrough(Boolean strikethrough) {
		this.strikethrough = strikethrough;
		return this;
	}

	public StyleBuilder setObfuscated(Boolean obfuscated) {
		this.obfuscated = obfuscated;
		return this;
	}

	public TextStyle build() {
		return new TextStyle(parent, color, prefix, bold, italic, underlined, strikethrough, obfuscated);
	}
}
